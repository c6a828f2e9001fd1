/*
 * Drives the signed-in user's group-buy order list end to end. It seeds eleven orders through the
 * model calls, then opens MyGroupBuyActivity and checks paging in pages of ten, the footer state,
 * the newest row's text, the refund confirmation and its logged request, a refund the server
 * refuses, and that tapping a row opens GroupBuyActivity. The orders must exist before the
 * activity is built, because it loads its first page during setup. The text and footer helpers
 * read bound views by adapter position, so each check scrolls and idles first.
 */
package com.valtalia.reddog.activity.user.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.info.GroupBuyActivity;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.UserModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class MyGroupBuyTest extends AppTestBase {

    @Test
    public void ordersPageByTenAndARefundShowsAsRefunding() throws Exception {
        int uid = signIn("13800000001").getId();
        call(UserModel.addAddress(uid, "老王", "13912345678", "广东省\n广州市\n天河区\n石牌街道", "天河路1号"));
        String address = new JSONArray(call(UserModel.getAddressList(uid))).getJSONObject(0).getString("id");
        // Ten orders are made with 4 and 1800, and an eleventh, made last, with 2 and 2500. Eleven
        // is one more than a page of ten, so a second page of a single row is needed, and the
        // newest row shows 2500 as ￥25.00.
        for (int i = 1; i <= 11; i++) {
            call(GroupBuyModel.createOrder(uid, i == 11 ? 2 : 4, 1, address, i == 11 ? 2500 : 1800));
        }
        MyGroupBuyActivity mine = Robolectric.buildActivity(MyGroupBuyActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        idleUntil(() -> mine.adapter.getContentCount() == 10);
        // A full first page of ten leaves the footer in Loading, since more rows may follow.
        assertEquals(LoadingFooter.State.Loading, footer(rows));
        // Position 10 is the footer slot after rows 0 to 9, and reaching it asks for page 2. That
        // page brings the one remaining order, so the footer turns to TheEnd.
        rows.scrollToPosition(10);
        idleUntil(() -> mine.adapter.getContentCount() == 11);
        assertEquals(LoadingFooter.State.TheEnd, footer(rows));

        rows.scrollToPosition(0);
        // The short idle lets the holder at position 0 bind again after the scroll, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        idleFor(200);
        assertEquals("手工水饺一斤", text(rows, 0, R.id.txt_detail));   // newest first
        assertEquals("已付款", text(rows, 0, R.id.txt_order_status));
        assertEquals("￥25.00", text(rows, 0, R.id.txt_money));
        TextView refund = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order_refund);
        refund.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要申请退款？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.bt_ok).performClick();
        idleUntil(() -> "退款中".equals(text(rows, 0, R.id.btn_order_refund)));
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order_refund).isEnabled());
        // The id comes from the adapter's list, so the logged request must name the same order the
        // tapped row holds.
        int refunded = mine.adapter.list.get(0).getId();
        assertTrue(StandIn.admin("GET", "log").contains("/dog/groupBuy/refund {uid=1, orderId=" + refunded + "}"));

        // a second device refunded order 2 first: the server refuses, and the row stays as it was
        call(GroupBuyModel.refund(uid, mine.adapter.list.get(1).getId()));
        // The order was already refunded through the model, so the app's own request fails and the
        // row keeps its 申请退款 label.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_order_refund).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        idleUntil(() -> "该订单不能退款".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("申请退款", text(rows, 1, R.id.btn_order_refund));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_content).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(GroupBuyActivity.class.getName(), next.getComponent().getClassName());
        // The extra equals the 2 given to the eleventh order, which is the row at position 0.
        assertEquals(2, next.getIntExtra("id", 0));
    }

    /**
     * Expects a bound holder at that position, otherwise this throws a NullPointerException.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static LoadingFooter.State footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();   // the last row's holder wraps the footer
        // The last item's view type yields the footer's holder, whose itemView is cast to
        // LoadingFooter and read without binding.
        return ((LoadingFooter) adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1)).itemView).getState();
    }
}
