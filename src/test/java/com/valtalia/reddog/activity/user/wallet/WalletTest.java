/*
 * Drives the wallet and withdrawal screens end to end. A signed-in user's wallet loads its
 * balance, and the withdraw button opens WithdrawalsActivity with that balance as a float extra.
 * Each bad form entry is answered by a toast while the form stays open, and a valid withdrawal
 * closes the form and lowers the balance the wallet shows after it restarts. A second form built
 * from the same old intent still carries 1200, so it passes the screen's own check and the refusal
 * comes from the server's debit. A user with a zero balance gets a toast instead of the form.
 */
package com.valtalia.reddog.activity.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.wallet.withdrawals.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestBase {

    /**
     * Casts without checking, so an id that is missing from the layout or is not a TextView throws
     * instead of returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form and taps 提现; answers the toast it leads to. */
    private static String withdraw(Activity activity, String wx, String amount) {
        // Clearing first matters: the wait below stops on any non-null toast, so a toast left from
        // the previous call would end it at once and return the old text.
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.txt_wx)).setText(wx);
        ((TextView) activity.findViewById(R.id.txt_money)).setText(amount);
        tap(activity.findViewById(R.id.btn_withdrawals));
        // The answer can come after a server reply, so this waits instead of reading the toast
        // right after the tap.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawalChecksTheAmountAndDebitsTheWallet() throws Exception {
        signIn("13800000001");
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        // The balance arrives asynchronously, so it is read only after this wait sees the expected
        // value.
        idleUntil(() -> text(wallet.get(), R.id.txt_money).equals("1200.00"));
        tap(wallet.get().findViewById(R.id.btn_withdrawals));
        Intent intent = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(WithdrawalsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1200f, intent.getFloatExtra("money", 0), 0);

        WithdrawalsActivity form = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
        assertEquals("1200.00", text(form, R.id.txt_wallet_money));
        // Only the blank account is wrong here, since 100 is a valid amount; each later call makes
        // one field wrong at a time.
        assertEquals("请输入微信账号", withdraw(form, " ", "100"));
        assertEquals("请输入提现金额", withdraw(form, "wx-laowang", ""));
        assertEquals("请输入整数金额", withdraw(form, "wx-laowang", "1.5"));
        assertEquals("提现金额不能大于当前余额", withdraw(form, "wx-laowang", "1201"));
        // "000" is a whole number but parses to zero, so it reaches the minimum check rather than
        // the integer one.
        assertEquals("提现金额不能小于1元", withdraw(form, "wx-laowang", "000"));
        assertFalse(form.isFinishing());
        assertEquals("申请成功，将在7个工作日之内打入微信零钱", withdraw(form, "wx-laowang", "1000"));
        assertTrue(form.isFinishing());
        // back on the wallet, it reloads: 1000 yuan went out
        wallet.pause().stop().start().resume();
        idleUntil(() -> text(wallet.get(), R.id.txt_money).equals("200.00"));

        // a second form still showing the old balance passes the app's check, but the server refuses it
        WithdrawalsActivity stale = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
        // The server now holds 200.00 yuan, so asking for 500 fails in Dog's debit with 余额不足, even
        // though this form still shows 1200.00.
        assertEquals("余额不足", withdraw(stale, "wx-laowang", "500"));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void anEmptyWalletCannotWithdraw() throws Exception {
        signIn("13800000004");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        idleUntil(() -> text(wallet, R.id.txt_money).equals("0.00"));
        // With 0.00 the button only toasts and queues no intent, which the null check confirms.
        tap(wallet.findViewById(R.id.btn_withdrawals));
        assertEquals("提现最小额度是1元，继续努力吧！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
