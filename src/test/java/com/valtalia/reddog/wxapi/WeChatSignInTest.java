/*
 * Follows WeChat sign-in through WXEntryActivity. With nobody signed in, the main screen shows a
 * login popup. An OK SendAuth response makes the entry screen start MainActivity with a unionid
 * extra and finish. Delivering that intent to the running main screen stores one UserBean, saves
 * its token in preferences, sets the app's current user and closes the popup, and a user with no
 * phone is then sent to LoginActivity with a toast. A cancelled response finishes the screen with
 * no user stored, and a failed access-token request shows a dialog and then finishes the screen;
 * neither starts another screen.
 */
package com.valtalia.reddog.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.activity.login.LoginActivity;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.UserBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class WeChatSignInTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weChatReplySignsInStoresTheUserAndAsksForAPhone() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The login popup appears after a delay; 600 ms of idle time lets it show before it is
        // read.
        idleFor(600);
        PopupWindow login = shadowOf(app).getLatestPopupWindow();
        assertTrue(login.isShowing());

        // WeChat hands its answer to the app's WXEntryActivity
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode42";
        entry.onResp(resp);
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only read
        // effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = next()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The expected unionid carries the code sent in the response.
        assertEquals("unionid-wxcode42", next[0].getStringExtra("unionid"));
        assertTrue(entry.isFinishing());

        // newIntent hands the intent to the main screen that is already running, the one that
        // holds the popup, rather than building a second one.
        main.newIntent(next[0]);
        // The user is stored only after server replies, so the test waits for the first row.
        idleUntil(() -> !App.getInstance().getDaoSession().getUserBeanDao().loadAll().isEmpty());
        List<UserBean> rows = App.getInstance().getDaoSession().getUserBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("微信用户wxcode", rows.get(0).getRealName());
        // Dog's newUser takes ids from a counter that starts at 1000, so a freshly made account's
        // id is above 4.
        assertTrue(rows.get(0).getId() > 4);
        assertEquals(rows.get(0).getToken(), PreferencesUtils.getString(Constant.TOKEN));
        assertEquals(rows.get(0).getId(), App.getInstance().getUserBean().getId());
        assertFalse(login.isShowing());
        // a new WeChat user has no phone yet
        assertEquals("请先绑定手机号码", ShadowToast.getTextOfLatestToast());
        // The toast and the move to LoginActivity both follow from the new account having no phone
        // yet.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void cancelledInWeChatSignsNobodyIn() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Idling after the cancel shows that no delayed screen start or user save follows.
        idleFor(300);
        assertNull(next());
        assertTrue(App.getInstance().getDaoSession().getUserBeanDao().loadAll().isEmpty());
    }

    @Test
    public void aFailedWeChatRequestClosesTheScreenAndItsDialog() throws Exception {
        // Made before the screen starts, so the code exchange that onResp begins meets the
        // failure.
        StandIn.admin("POST", "fail?path=/sns/oauth2/access_token");
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode42";
        controller.get().onResp(resp);
        // The dialog is showing while the request is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(controller.get()::isFinishing);
        // The dialog's state is checked only after destroy, so this asserts it is closed once the
        // screen has been torn down.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
    }

    private Intent next() {
        // Intents with no component are skipped, and null means the queue is empty.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
