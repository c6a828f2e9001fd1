/*
 * Tests the 我的 tab. Its header shows the signed-in user's name and code, and each entry starts its
 * own screen. Returning from the profile screen redraws the header from the user cached in App.
 * The two static helpers are package-private and are also used by ScanTest.
 */
package com.valtalia.reddog.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.user.groupbuy.MyGroupBuyActivity;
import com.valtalia.reddog.activity.user.log.RedEnvelopeLogActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.activity.user.set.SettingActivity;
import com.valtalia.reddog.activity.user.share.ShareActivity;
import com.valtalia.reddog.activity.user.share.qr.QrActivity;
import com.valtalia.reddog.activity.user.update.UserInfoActivity;
import com.valtalia.reddog.activity.user.vip.VipBuyActivity;
import com.valtalia.reddog.activity.user.wallet.WalletActivity;
import com.valtalia.reddog.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabTest extends AppTestBase {

    /** Taps the main screen's 我的 tab; answers the tab's view. */
    static View openMeTab(MainActivity main) {
        main.findViewById(R.id.rdo_main_menu_self).performClick();
        // Gives the tab's fragment time to be added and to create its view before the search.
        idleFor(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Taps the view and answers the next screen started (permission dialogs skipped). */
    static Intent tap(Activity main, View view) {
        // Drains starts recorded earlier, so the intent returned comes from this tap alone.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        tap(view);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents without a component are skipped. The result is null when the tap started nothing
        // else, which ScanTest checks.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void headerShowsMeAndEachEntryOpensItsScreen() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openMeTab(main);
        assertEquals("老王", ((TextView) tab.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("红狗号：100001", ((TextView) tab.findViewById(R.id.txt_user_invitation_code)).getText().toString());

        int[] ids = {R.id.btn_my_release, R.id.btn_my_group_buy, R.id.btn_red_log, R.id.btn_wallet, R.id.btn_vip,
                R.id.btn_share, R.id.btn_qr, R.id.btn_setting};
        Class<?>[] screens = {MyReleaseActivity.class, MyGroupBuyActivity.class, RedEnvelopeLogActivity.class,
                WalletActivity.class, VipBuyActivity.class, ShareActivity.class, QrActivity.class, SettingActivity.class};
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i].
        for (int i = 0; i < ids.length; i++) {
            Intent next = tap(main, tab.findViewById(ids[i]));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                // The first entry passes uid 1, the signed-in user.
                assertEquals(1, next.getIntExtra("uid", 0));   // my own releases
            }
        }

        // the header opens my profile; coming back from it redraws the header from the cached user
        Intent profile = tap(main, tab.findViewById(R.id.layout_user));
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The cached user is changed and a cancelled result with no data is delivered. The header
        // showing the new name proves it is redrawn from the cache on any return.
        App.getInstance().getUserBean().setRealName("王老五");
        shadowOf(main).receiveResult(profile, Activity.RESULT_CANCELED, null);
        assertEquals("王老五", ((TextView) tab.findViewById(R.id.txt_user_name)).getText().toString());
    }
}
