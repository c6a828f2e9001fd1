/*
 * Checks the grab-history screen. User 1 releases six envelopes, and user 2 grabs the envelopes
 * with ids 1 to 6 and then the new ones, twelve grabs in all. RedEnvelopeLogActivity is then
 * opened to check the first page of ten and the amount on the newest row. It also checks that a
 * second page of two ends the list, and that tapping a row starts RedEnvelopeActivity with the
 * envelope passed as JSON under "data".
 */
package com.valtalia.reddog.activity.user.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;


public class RedEnvelopeLogTest extends AppTestBase {

    @Test
    public void historyPagesByTenAndARowOpensItsEnvelope() throws Exception {
        // 老王 releases six one-share envelopes; 小红 then grabs those and the six seed ones: 12 grabs
        signIn("13800000001");
        for (int i = 0; i < 6; i++) {
            // The amount argument 100 is what the newest row shows as 1.00元.
            call(RedModel.release(1, 1, 100, 116.3975, 39.9087, "北京市", "北京市", "东城区", false, 5000, "", "红包" + i));
        }
        // Reads user 1's releases back, page "1" of size 20, so that their server ids are known
        // before switching users.
        List<RedEnvelopeBean> mine = GsonUtil.getObjectList(call(GroupBuyModel.myPushRed(1, "1", 20)), RedEnvelopeBean.class);
        signIn("13800000002");
        for (int id = 1; id <= 6; id++) {
            call(RedModel.openRed(2, id));
        }
        for (RedEnvelopeBean red : mine) {
            // Ids 1 to 6 were grabbed in the loop above, so skipping them opens each envelope
            // once.
            if (red.getId() > 6) {
                call(RedModel.openRed(2, red.getId()));
            }
        }

        RedEnvelopeLogActivity activity = Robolectric.buildActivity(RedEnvelopeLogActivity.class).setup().get();
        RedEnvelopeLogAdapter adapter = activity.adapter;
        idleUntil(() -> adapter.getContentCount() == 10);
        // the newest grab comes first: 1.00 yuan from 老王's last release
        activity.recycler_view.scrollToPosition(0);
        idleFor(100);
        TextView money = activity.recycler_view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_money);
        assertEquals("1.00元", money.getText().toString());
        // a full page keeps the footer loading; scrolling to it asks for page 2, whose 2 rows end the list
        activity.recycler_view.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getContentCount() == 12);
        // The extra idle gives any stray load time to show itself, so the count of 12 and page 2
        // are checked once things settle.
        idleFor(300);
        assertEquals(12, adapter.getContentCount());
        assertEquals("2", String.valueOf(adapter.page));

        // a row opens its envelope's details
        int rid = adapter.list.get(11).getRid();
        activity.recycler_view.scrollToPosition(11);
        idleFor(100);
        activity.recycler_view.findViewHolderForAdapterPosition(11).itemView.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), next.getComponent().getClassName());
        RedEnvelopeBean red = new Gson().fromJson(next.getStringExtra("data"), RedEnvelopeBean.class);
        assertEquals(rid, red.getId());
        // The passed JSON also holds the grabbing user's name, so the details screen receives more
        // than the bare envelope.
        assertTrue(next.getStringExtra("data").contains("小红"));
    }
}
