/*
 * Tests buying VIP. It is paid from the wallet, or through WeChat, where only a success reply for
 * an order the server counts as paid makes the user a VIP. The helpers are called in order.
 * openPopup waits for the price and opens the payment pop-up, orderByWeChat places the order, and
 * weChatAnswers delivers WeChat's reply to WXPayEntryActivity. The wallet case also checks that
 * the balance drops by the price and that a second purchase is refused.
 */
package com.valtalia.reddog.activity.user.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.wallet.WalletActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class VipBuyTest extends AppTestBase {

    /** Opens 成为VIP once its price shows, taps 购买 and answers the payment pop-up once it shows. */
    private static PopupWindow openPopup(VipBuyActivity activity) {
        // Tapping only after ￥99.00 shows means the price has loaded before 购买 is tapped.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.txt_money)).getText().toString().equals("￥99.00"));
        tap(activity.findViewById(R.id.btn_buy));
        // The latest pop-up may be missing or an earlier one already dismissed, so both conditions
        // are needed.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the pop-up's buy button on the WeChat option and waits for the order (its loading dialog). */
    private static void orderByWeChat(PopupWindow popup) {
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rdb_wechat)).isChecked());
        tap(popup.getContentView().findViewById(R.id.btn_buy));
        // The order is taken as placed once the loading dialog is gone. This depends on that
        // dialog being the latest one shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** WeChat hands its payment result to the app's WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Only create() is run, and onResp is called directly with the response, standing where
        // WeChat's callback would be.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        idleFor(200);
    }

    @Test
    public void walletPaysForVip() throws Exception {
        signIn("13800000001");
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        PopupWindow popup = openPopup(activity);
        assertEquals("99.00", ((TextView) popup.getContentView().findViewById(R.id.txt_money)).getText().toString());
        // A balance of 1200.00 less 99.00 gives the 1101.00 the wallet screen shows afterwards.
        assertEquals("1200.00", ((TextView) popup.getContentView().findViewById(R.id.txt_wallet_money)).getText().toString());
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rdb_wallet)).isChecked());
        tap(popup.getContentView().findViewById(R.id.btn_buy));
        idleUntil(activity::isFinishing);
        assertEquals(1, App.getInstance().getUserBean().getRedVip());
        assertEquals(1, (int) App.getInstance().getDaoSession().getUserBeanDao().loadAll().get(0).getRedVip());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        idleUntil(() -> ((TextView) wallet.findViewById(R.id.txt_money)).getText().toString().equals("1101.00"));

        // a VIP is told so
        VipBuyActivity again = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        // Any price text means the VIP state has loaded, so the tap gives the 已经是VIP了 toast and no
        // pop-up.
        idleUntil(() -> ((TextView) again.findViewById(R.id.txt_money)).length() > 0);
        tap(again.findViewById(R.id.btn_buy));
        assertEquals("已经是VIP了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayCountsOnlyOncePaid() throws Exception {
        // A zero balance cannot cover 99.00, so the wallet option is disabled and WeChat stays
        // checked.
        signIn("13800000004");   // 0 yuan: the wallet option is off
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        PopupWindow popup = openPopup(activity);
        assertFalse(popup.getContentView().findViewById(R.id.rdb_wallet).isEnabled());

        // cancelled in WeChat: the pop-up stays
        orderByWeChat(popup);
        weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // not sent by WeChat: a failure too
        orderByWeChat(popup);
        weChatAnswers(PayResp.ErrCode.ERR_SENT_FAILED);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // a success reply for an order the payment service never marked paid buys nothing
        orderByWeChat(popup);
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        // ERR_OK alone is not enough. Without the server marking the order paid, the purchase
        // fails with 余额不足 and redVip stays 0.
        idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, App.getInstance().getUserBean().getRedVip());

        // paid: WeChat's success reply leads to buyVip
        popup = openPopup(activity);
        orderByWeChat(popup);
        // The order is marked paid for user 4 before the reply arrives, so the ERR_OK that follows
        // completes the purchase and the activity finishes.
        StandIn.admin("POST", "paid?uid=4");
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        idleUntil(activity::isFinishing);
        assertEquals(1, App.getInstance().getUserBean().getRedVip());
    }
}
