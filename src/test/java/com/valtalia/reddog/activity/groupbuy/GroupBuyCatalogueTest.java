/*
 * Checks the group-buy catalogue on the main screen. Its tabs come from the type list, and each
 * tab's list loads ten rows a page, with the footer showing Loading until a short page shows
 * TheEnd. The requests are read back from the StandIn server's log. The first test also checks
 * that a tapped item opens its detail screen, that a failed refresh stops spinning, and that after
 * the activity is recreated the first tab still asks for its real type. A signed-out run must
 * never ask for types.
 */
package com.valtalia.reddog.activity.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.info.GroupBuyActivity;
import com.valtalia.reddog.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

public class GroupBuyCatalogueTest extends AppTestBase {

    @Test
    public void tabsComeFromTheTypesAndEachPagesByTen() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // The catalogue is the second fragment and exists once its menu button is chosen.
        main.findViewById(R.id.rdo_main_menu_service).performClick();
        GroupBuyFragment catalogue = (GroupBuyFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The fragments list is set only once the type list has answered.
        idleUntil(() -> catalogue.fragments != null);
        TabLayout tabs = catalogue.getView().findViewById(R.id.layout_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("美食", tabs.getTabAt(0).getText().toString());

        RecyclerView food = catalogue.fragments.get(0).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> food.getAdapter().getItemCount() == 11);   // 10 rows and the footer
        assertEquals(LoadingFooter.State.Loading, footer(food));
        // Bringing the footer into view asks for page 2.
        food.scrollToPosition(10);
        idleUntil(() -> food.getAdapter().getItemCount() == 13);   // 美食 has 12 items
        assertEquals(LoadingFooter.State.TheEnd, footer(food));
        // Page 2 was asked for with typeId 1, so the first tab's type id is 1.
        assertTrue(StandIn.admin("GET", "log").contains("/dog/groupBuy/getList {typeId=1, page=2, pageSize=10}"));

        tabs.getTabAt(1).select();
        RecyclerView fruit = catalogue.fragments.get(1).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> fruit.getAdapter().getItemCount() == 5);   // 水果: 4 items, one short page
        assertEquals(LoadingFooter.State.TheEnd, footer(fruit));
        idleFor(200);
        fruit.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_content).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupBuyActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the tapped item's id in the "id" extra, which is 13 for the first
        // 水果 item.
        assertEquals(13, next.getIntExtra("id", 0));

        // a refresh the server fails stops spinning
        StandIn.admin("POST", "fail?path=/dog/groupBuy/getList");
        // setRefreshing does not call the listener, so the listener is read by reflection and
        // invoked by hand, as a pull would do.
        SwipeRefreshLayout pull = catalogue.fragments.get(1).getView().findViewById(R.id.layout_refresh);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // The refresh fails, yet the spinner must still stop.
        idleUntil(() -> !pull.isRefreshing());

        // the screen made anew (a rotation): the restored first tab still loads 美食
        screen.recreate();
        screen.get().findViewById(R.id.rdo_main_menu_service).performClick();
        Fragment restored = screen.get().getSupportFragmentManager().getFragments().get(1);
        // The restored catalogue builds its child fragments again once the types arrive.
        idleUntil(() -> !restored.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView again = restored.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> again.getAdapter().getItemCount() == 11);
        // A typeId of 0 would mean the restored tab lost its type.
        assertFalse(StandIn.admin("GET", "log").contains("typeId=0"));
    }

    @Test
    public void signedOutAsksForNoTypes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_main_menu_service).performClick();
        // Gives a type request, if one were made, time to reach the log.
        idleFor(1000);
        // With no sign-in, no per-type fragments are built.
        assertNull(((GroupBuyFragment) main.getSupportFragmentManager().getFragments().get(1)).fragments);
        assertFalse(StandIn.admin("GET", "log").contains("groupBuy/typeList"));
    }

    private static LoadingFooter.State footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();   // the last row's holder wraps the footer
        // The last position's view type is the footer's, so the new holder's view can be read as a
        // LoadingFooter.
        return ((LoadingFooter) adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1)).itemView).getState();
    }
}
