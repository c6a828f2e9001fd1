/*
 * Tests the pinned-envelope feed opened from the map's 红包圈 button. Eight more pinned releases make
 * eleven items with the seed. The first page of ten leaves the footer loading, scrolling to it
 * fetches page 2 with the last item, and the footer then shows the end. A refresh reloads page 1,
 * and a refresh the server is told to fail still stops the spinner and shows a toast. Tapping the
 * newest row fetches its details before RedEnvelopeActivity starts. The fragment's adapter, list
 * and page fields are read directly.
 */
package com.valtalia.reddog.activity.release.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.model.RedModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class HotSpotTest extends AppTestBase {

    @Test
    public void feedPagesByTenEndsOnAShortPageAndRefreshStartsOver() throws Exception {
        int uid = signIn("13800000001").getId();
        // Each release is awaited before the next, so they are created in order and 置顶8 ends up
        // newest.
        for (int i = 1; i <= 8; i++) {   // the seed pins 3 envelopes: 11 in all
            final boolean[] done = new boolean[1];
            RedModel.release(uid, 1, 100, 116.3975, 39.9087, "北京市", "北京市", "东城区", true, 5000, "", "置顶" + i)
                    .subscribe(body -> done[0] = true);
            idleUntil(() -> done[0]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pyq).performClick();   // "红包圈" on the map
        // The feed is found by position: the third fragment of main, then the second of its
        // children. A different tab order would break these indices.
        HotSpotFragment feed = (HotSpotFragment) main.getSupportFragmentManager().getFragments().get(2)
                .getChildFragmentManager().getFragments().get(1);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        // Ten is the page size, so a full first page leaves room for more and the footer stays
        // Loading.
        idleUntil(() -> feed.adapter.getContentCount() == 10);
        assertEquals(LoadingFooter.State.Loading, footer(list));
        assertEquals("置顶8", feed.adapter.list.get(0).getDescription());   // newest first

        list.scrollToPosition(10);   // the footer comes into view
        // Page 2 holds 11 − 10 = 1 item; a page shorter than ten marks the end.
        idleUntil(() -> feed.adapter.getContentCount() == 11);
        assertEquals(LoadingFooter.State.TheEnd, footer(list));
        assertTrue(StandIn.admin("GET", "log").contains("/dog/groupBuy/redTop {page=2, pageSize=10}"));

        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.layout_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idleUntil(() -> feed.adapter.getContentCount() == 10);
        // A refresh resets paging to page 1 and replaces the 11 items with the first 10.
        assertEquals(1, feed.adapter.page);
        // a refresh the server fails stops spinning, so the next pull can start
        StandIn.admin("POST", "fail?path=/dog/groupBuy/redTop");
        // The spinner is set first, so the wait below proves the failure turned it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());

        list.scrollToPosition(0);
        // Gives the scroll time to lay out row 0; findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        idleFor(200);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_detail);
        assertEquals("置顶8", first.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_content).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);   // once the details arrive
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RedEnvelopeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("data").contains("\"description\":\"置顶8\""));
    }

    /**
     * Reads the state from the view that createViewHolder returns for the last position's view
     * type. Because of that, it works even when the footer is off screen.
     */
    private static LoadingFooter.State footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();   // the last row's holder wraps the footer
        return ((LoadingFooter) adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1)).itemView).getState();
    }
}
