/*
 * Checks the account sync that MainActivity starts. After the upCid call, the local user row,
 * addresses and follows are refreshed from the server. The welcome image is downloaded, and its
 * path and URL are saved to preferences for WelcomeActivity. The server-side changes are made with
 * direct UserModel calls before the screen opens. A token the server refuses stops the sync after
 * upCid. logged searches the StandIn request log.
 */
package com.valtalia.reddog.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.sunshine.dao.db.DaoSession;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.welcome.WelcomeActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.model.UserModel;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class UpkeepTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DaoSession db = App.getInstance().getDaoSession();

    @Test
    public void mainScreenSyncsTheAccountAndKeepsTheWelcomeImage() throws Exception {
        signIn("13800000001");
        // meanwhile, on another phone: a new address and a new nickname
        call(UserModel.addAddress(1, "老王", "13800000001", "北京市\n北京市\n东城区\n东华门街道", "长安街1号"));
        call(UserModel.modify(1, "王老板"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits on the DAO row, then checks that App's user bean agrees.
        idleUntil(() -> "王老板".equals(db.getUserBeanDao().loadAll().get(0).getRealName()));
        assertEquals("王老板", App.getInstance().getUserBean().getRealName());
        idleUntil(() -> db.getFollowBeanDao().count() > 0);
        assertTrue(logged("user/upCid"));
        List<AddressBean> addresses = db.getAddressBeanDao().loadAll();
        assertEquals(1, addresses.size());
        assertEquals("东城区", addresses.get(0).getCounty());
        assertEquals(1, addresses.get(0).getDf());
        assertEquals(1, db.getFollowBeanDao().count());
        assertEquals(4, db.getFollowBeanDao().loadAll().get(0).getUid());

        // Waits until a file exists at the saved path, not just until the path is set.
        idleUntil(() -> new File(PreferencesUtils.getString("welcome_img_path")).isFile());
        assertEquals("http://up.stand-in.example/seed/welcome.png", PreferencesUtils.getString("welcome_img_url"));
        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity uses the saved file as its background bitmap.
        assertTrue(next.findViewById(R.id.layout_bg).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aRefusedTokenSyncsNothing() throws Exception {
        signIn("13800000001");
        // Replaces the stored token with one the server does not accept.
        PreferencesUtils.putString(Constant.TOKEN, "signed-out-elsewhere");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> logged("user/upCid"));
        // Idling a second after upCid lets any follow-up sync call reach the log before the check
        // that it is absent.
        idleFor(1000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("user/getAddressList"));
        assertEquals(0, db.getFollowBeanDao().count());
        // The name stays as seeded, because nothing was synced.
        assertEquals("老王", db.getUserBeanDao().loadAll().get(0).getRealName());
    }

    private static boolean logged(String call) {
        try {
            return StandIn.admin("GET", "log").contains(call);
        } catch (Exception e) {
            // Turns the log call's checked exception into an AssertionError, so callers and
            // lambdas need not declare it.
            throw new AssertionError(e);
        }
    }
}
