/*
 * Follows a group-buy purchase from the item screen through the order screen to payment. Screens
 * are chained by building each activity from the Intent the last one started, and the address pick
 * is handed back with receiveResult. The tests check what the server saw in the StandIn log and
 * the wallet balance through UserModel. The first test checks that with no address the buy button
 * offers the address screen instead of an order. The second test pays from the wallet for three
 * items to a chosen address. The third test has too little in the wallet, so it pays by WeChat,
 * simulated with the server's paid notice and a success PayResp, and only then is the order
 * placed.
 */
package com.valtalia.reddog.activity.groupbuy.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.MyAddressActivity;
import com.valtalia.reddog.activity.groupbuy.info.GroupBuyActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.wxapi.WXPayEntryActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class GroupBuyOrderTest extends AppTestBase {

    @Test
    public void withoutAnAddressBuyOffersTheAddressScreen() throws Exception {
        signIn("13800000001");
        GroupBuyActivity item = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // The user has no addresses, so the buy button asks to add one.
        item.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("还没有收货地址，快去添加吧！", text(dialog.findViewById(R.id.tv_content)));
        // Confirming opens the address list.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals(MyAddressActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(item).getNextStartedActivity());   // no order screen
    }

    @Test
    public void walletPaysCountTimesPriceForTheChosenAddress() throws Exception {
        int uid = signIn("13800000001").getId();
        addAddresses(uid, "张三", "李四");
        GroupBuyActivity item = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("id", 5)).setup().get();
        item.findViewById(R.id.btn_buy).performClick();
        GroupBuyOrderActivity order = Robolectric.buildActivity(GroupBuyOrderActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        // groupBuyBean is set once the item's details have loaded.
        idleUntil(() -> order.groupBuyBean != null);
        assertEquals("双人火锅套餐", text(order.findViewById(R.id.txt_shop_name)));
        assertEquals("张三", text(order.findViewById(R.id.txt_name)));   // the default address
        assertFalse(order.findViewById(R.id.btn_reduce).isEnabled());   // not below 1
        // From 1, the clicks give 2, 3, 2 and 3.
        for (int id : new int[]{R.id.btn_increase, R.id.btn_increase, R.id.btn_reduce, R.id.btn_increase}) {
            click(order, id);
        }
        assertEquals("3", text(order.findViewById(R.id.txt_count)));
        // 3 × 128.00 = 384.00.
        assertEquals("384.00", text(order.findViewById(R.id.txt_actually_money)));

        click(order, R.id.btn_address);
        Intent pick = shadowOf(order).getNextStartedActivity();
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() == 2);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {   // a tap on 李四
            View row = rows.getChildAt(1);
            // Tapping at x = 10, halfway down the row, picks the row without dragging it.
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, row.getTop() + row.getHeight() / 2f, 0));
        }
        // Picking an address finishes the list with a result.
        assertTrue(addresses.isFinishing());
        // The picker's result Intent is given to the order screen by hand.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(order.findViewById(R.id.txt_name)));

        click(order, R.id.btn_buy);
        View pay = popup();
        assertEquals("384.00", text(pay.findViewById(R.id.txt_money)));
        // The wallet is chosen because its balance covers the total.
        assertTrue(((RadioButton) pay.findViewById(R.id.rdb_wallet)).isChecked());
        pay.findViewById(R.id.btn_buy).performClick();
        idleUntil(order::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The second row of the local table is 李四, the address the order must name.
        int second = App.getInstance().getDaoSession().getAddressBeanDao().loadAll().get(1).getId();
        assertTrue(StandIn.admin("GET", "log").contains(
                "/dog/groupBuy/createOrder {uid=1, goodsId=5, count=3, addressId=" + second + ", moneyFen=38400}"));
        assertEquals(816, wallet(uid), 0.001);   // 1200 - 384
    }

    @Test
    public void aWalletTooSmallLeavesWeChatWhosePaymentPlacesTheOrder() throws Exception {
        int uid = signIn("13800000002").getId();   // 小红 has 800 元
        addAddresses(uid, "小红");
        // Built straight from an Intent with the item id, without going through the item screen.
        GroupBuyOrderActivity order = Robolectric.buildActivity(GroupBuyOrderActivity.class, new Intent().putExtra("id", 5)).setup().get();
        idleUntil(() -> order.groupBuyBean != null);
        // Six increases take the count from 1 to 7.
        for (int i = 0; i < 6; i++) {
            click(order, R.id.btn_increase);
        }
        click(order, R.id.btn_buy);   // 7 x 128 = 896 元
        View pay = popup();
        // The wallet is disabled because 896 元 is more than the 800 元 balance.
        assertFalse(pay.findViewById(R.id.rdb_wallet).isEnabled());
        // Tapping the wallet row leaves WeChat chosen.
        pay.findViewById(R.id.btn_buy_wallet).performClick();
        assertTrue(((RadioButton) pay.findViewById(R.id.rdb_wechat)).isChecked());
        pay.findViewById(R.id.btn_buy).performClick();
        // Type 2 in the pay call is the WeChat payment for 89600 fen.
        idleUntil(() -> log().contains("/dog/user/pay {uid=2, moneyFen=89600, type=2"));
        // No order is made before the payment is confirmed.
        assertFalse(log().contains("createOrder"));
        StandIn.admin("POST", "paid?uid=" + uid);   // WeChat Pay's notice to the server
        PayResp paid = new PayResp();
        // An errCode of 0 reports a successful payment.
        paid.errCode = 0;
        // Calls onResp directly, as WeChat would call it on return.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        idleUntil(order::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(800, wallet(uid), 0.001);   // paid in, then spent
    }

    private static void addAddresses(int uid, String... names) throws JSONException {
        for (String name : names) {
            call(UserModel.addAddress(uid, name, "13912345678", "广东省\n广州市\n天河区\n石牌街道", "天河路1号"));
        }
        Robolectric.buildActivity(MyAddressActivity.class).setup();   // it syncs the local table
        // The list screen writes the server's addresses into the local table. Waiting for the
        // count to match means order screens built later find every address.
        idleUntil(() -> App.getInstance().getDaoSession().getAddressBeanDao().count() == names.length);
    }

    private static double wallet(int uid) throws JSONException {
        // The wallet reply's "money" is in yuan.
        return new JSONObject(call(UserModel.myWallet(uid))).getDouble("money");
    }

    /**
     * IOException is wrapped because the BooleanSupplier given to idleUntil cannot throw checked
     * exceptions.
     */
    private static String log() {
        try {
            return StandIn.admin("GET", "log");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The payment pop-up, once the wallet has answered. */
    private static View popup() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup is made only after the wallet has answered, so the wait covers both its
        // creation and its showing.
        idleUntil(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return app.getLatestPopupWindow().getContentView();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(100);   // ButterKnife takes one click a frame
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
