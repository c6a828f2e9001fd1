package com.valtalia.reddog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.model.UserModel;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import rx.Observable;
import standin.StandIn;

/** Runs each test in Robolectric against a fresh stand-in server store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.ensureRunning();
    }

    @Before
    public void resetServer() throws Exception {
        StandIn.admin("POST", "reset");
        // ButterKnife takes one tap at a time, re-enabled by a main-looper task that a test's end may drop
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A tap: ButterKnife takes one per looper turn, and a test taps faster. */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Lets the main looper run, with real time for the network, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Waits for the next screen started (leaving out permission dialogs) and checks that it is this one. */
    public static Intent nextStarted(Class<?> screen) {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() == null) { }
            return next[0] != null;
        });
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Lets the main looper and the network run for a while, for what must not happen. */
    public static void idleFor(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs in with the phone's SMS code (read off the stand-in, as the SMS would carry it) and stores the
     * user and token as the app's sign-in does. Seed phones: 13800000001 (老王, 1200 元) to 13800000004.
     */
    public static UserBean signIn(String phone) throws Exception {
        call(UserModel.getCode(phone));
        String code = StandIn.admin("GET", "sms?phone=" + phone).trim();
        return store(call(UserModel.loginByCode(phone, code)));
    }

    /** Makes one call as the app does and answers its data (times out on an error reply). */
    public static String call(Observable<String> request) {
        String[] reply = new String[1];
        request.subscribe(new BaseSubscriber<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String data) {
                reply[0] = data;
            }
        });
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Stores a signed-in user's reply as the app's sign-in does: the token, the only USER_BEAN row, the cached user. */
    public static UserBean store(String reply) {
        UserBean user = new Gson().fromJson(reply, UserBean.class);
        PreferencesUtils.putString(Constant.TOKEN, user.getToken());
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(user);
        App.getInstance().setUserBean(user);
        return user;
    }
}
