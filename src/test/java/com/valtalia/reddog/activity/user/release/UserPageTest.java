/*
 * Exercises another user's page, which is MyReleaseActivity opened with a "uid" extra. First it
 * checks a failed profile load that leaves the message button inert. It then checks the header
 * fields, paging of that user's releases ten at a time, and following and unfollowing, counted in
 * FollowBeanDao. Last come the starts of SendMessageActivity and RedEnvelopeActivity. User 2 signs
 * in to release nine envelopes, then user 1 views user 2's page. Several page instances for uid 2
 * share the same local database.
 */
package com.valtalia.reddog.activity.user.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.RedModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class UserPageTest extends AppTestBase {

    @Test
    public void anotherUsersPageShowsThemPagesTheirReleasesAndFollows() throws Exception {
        signIn("13800000002");
        for (int i = 1; i <= 9; i++) {   // 小红 has 2 in the seed: 11 in all
            // The one-element array lets the lambda set a flag from inside subscribe, because
            // captured locals must be effectively final. The wait keeps the nine releases in
            // order, which matters for newest-first below.
            final boolean[] done = new boolean[1];
            RedModel.release(2, 1, 100, 113.3246, 23.1367, "广东省", "广州市", "天河区", false, 5000, "", "小红的红包" + i)
                    .subscribe(body -> done[0] = true);
            idleUntil(() -> done[0]);
        }
        signIn("13800000001");
        // Makes the getInfo request fail, so this first open shows the network toast. The next
        // open, as asserted below, loads the profile normally.
        StandIn.admin("POST", "fail?path=/dog/user/getInfo");
        MyReleaseActivity failed = open(2);
        idleUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // userBean stays null after the failed load, so the tap starts no activity.
        failed.btn_send_message.performClick();   // no profile to write to: nothing happens
        assertNull(shadowOf(failed).getNextStartedActivity());
        MyReleaseActivity page = open(2);
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The first page and the profile arrive separately, so the wait needs both before the
        // header is read.
        idleUntil(() -> page.adapter.getContentCount() == 10 && page.userBean != null);
        View head = rows.getChildAt(0);
        assertEquals("个人发布", text(head.findViewById(R.id.txt_title)));
        assertEquals(View.VISIBLE, page.layout_other.getVisibility());
        assertEquals(View.GONE, page.layout_me.getVisibility());
        assertEquals("小红", text(page.txt_user_name));
        assertEquals("红狗号：100002", text(page.txt_user_invitation_code));
        assertEquals("0", text(page.txt_user_fans));
        assertEquals(LoadingFooter.State.Loading, footer(rows));
        // Position 0 is the header and 1 to 10 are the first page, so 11 is the footer. Reaching
        // it requests page 2, which holds the eleventh release, as the logged request confirms.
        rows.scrollToPosition(11);
        idleUntil(() -> page.adapter.getContentCount() == 11);
        assertEquals(LoadingFooter.State.TheEnd, footer(rows));
        assertTrue(StandIn.admin("GET", "log").contains("/dog/groupBuy/myPushRed {targetUid=2, page=2, pageSize=10}"));

        assertEquals("关注", text(page.btn_attention));
        page.btn_attention.performClick();
        idleUntil(() -> "已关注".equals(text(page.btn_attention)));
        assertEquals(1, App.getInstance().getDaoSession().getFollowBeanDao().count());
        // The new instance shows 已关注 at once, before its profile loads, which matches the one
        // FollowBeanDao row. The fan count of 1 comes later with userBean.
        MyReleaseActivity again = open(2);
        assertEquals("已关注", text(again.btn_attention));
        idleUntil(() -> again.userBean != null);
        assertEquals("1", text(again.txt_user_fans));
        again.btn_attention.performClick();
        idleUntil(() -> "关注".equals(text(again.btn_attention)));
        assertEquals(0, App.getInstance().getDaoSession().getFollowBeanDao().count());

        page.btn_send_message.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("小红", chat.getStringExtra("name"));
        // Position 1 is the first release under the header. Newest first, it is the ninth release
        // made above.
        rows.scrollToPosition(1);
        idleFor(100);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content).performClick();
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent red = shadowOf(page).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), red.getComponent().getClassName());
        assertTrue(red.getStringExtra("data").contains("\"description\":\"小红的红包9\""));   // newest first
    }

    private static MyReleaseActivity open(int uid) {
        return Robolectric.buildActivity(MyReleaseActivity.class, new Intent().putExtra("uid", uid)).setup().get();
    }

    /**
     * Cast assumes the view is a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static LoadingFooter.State footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();   // the last row's holder wraps the footer
        return ((LoadingFooter) adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1)).itemView).getState();
    }
}
