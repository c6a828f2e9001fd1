/*
 * Covers the settings screen. It checks the about page's version text, a confirmed logout, and a
 * logout the server refuses. A successful logout clears the in-memory user, the user and address
 * tables and the stored token, starts MainActivity and finishes. A refused one keeps all of these.
 * The logout helper taps the button, checks the confirmation text and confirms it.
 */
package com.valtalia.reddog.activity.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valtalia.library.constant.Constant;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.user.set.about.AboutActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    /** Taps 退出登录 and confirms. */
    private static void logout(SettingActivity setting) {
        // The dialog is read right after the tap, because getLatestDialog returns whatever dialog
        // opened last.
        tap(setting.findViewById(R.id.bt_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.bt_about));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logoutWipesTheUserAndReopensTheMainScreen() throws Exception {
        signIn("13800000001");
        // A blank address row is inserted, so a count of 0 afterwards shows the logout cleared the
        // table.
        App.getInstance().getDaoSession().getAddressBeanDao().insert(new AddressBean());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        logout(setting);
        idleUntil(setting::isFinishing);
        // The app keeps a user object after logout whose id is 0, rather than dropping it.
        assertEquals(0, App.getInstance().getUserBean().getId());
        assertEquals(0, App.getInstance().getDaoSession().getUserBeanDao().count());
        assertEquals(0, App.getInstance().getDaoSession().getAddressBeanDao().count());
        assertEquals("", PreferencesUtils.getString(Constant.TOKEN));
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedLogoutKeepsTheUser() throws Exception {
        signIn("13800000001");
        // With a token the server does not accept, the logout request is refused.
        PreferencesUtils.putString(Constant.TOKEN, "expired");   // the server no longer knows this token
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        logout(setting);
        idleUntil(() -> "退出登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast checks any toast shown so far, while the latest toast is the final 退出登录失败.
        // So both toasts appear in one refused logout.
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertFalse(setting.isFinishing());
        assertEquals(1, App.getInstance().getUserBean().getId());
        assertEquals(1, App.getInstance().getDaoSession().getUserBeanDao().count());
    }
}
