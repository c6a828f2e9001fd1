/*
 * Grabs red envelope 2 from the home map at a fixed place, then checks the result screen and a
 * repeated grab. tapAndOpen clicks the marker that maps to the wanted envelope and presses the
 * open button in the grab popup. nextStarted and nextStartedOrNull skip started intents that have
 * no component, so only activity launches count. The map comes from NearbyMapTest.mapAt, which
 * shares that class's location setup.
 */
package com.valtalia.reddog.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GrabEnvelopeTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grabFromTheMapShowsMyShareAndASecondGrabFails() throws Exception {
        signIn("13800000001");
        HomeFragment map = NearbyMapTest.mapAt(39.9087, 116.3975);
        tapAndOpen(map, 2);
        Intent next = nextStarted();
        assertEquals(RedEnvelopeActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra carries the grab result as JSON. After this first grab, its receive
        // list holds only the caller's share, and 5 envelopes remain.
        RedEnvelopeBean grabbed = GsonUtil.GsonToBean(next.getStringExtra("data"), RedEnvelopeBean.class);
        assertEquals(1, grabbed.getReceiveInfo().size());
        float share = grabbed.getReceiveInfo().get(0).getPrice();
        assertEquals(5, grabbed.getLaveNumber());

        RedEnvelopeActivity red = Robolectric.buildActivity(RedEnvelopeActivity.class, next).setup().get();
        assertEquals("已存入零钱", text(red, R.id.txt_status));
        // The money text is the share with two decimals, so a share of 1.5 shows as "1.50".
        assertEquals(String.format("%.2f", share), text(red, R.id.txt_money));
        red.onBackPressed();
        assertEquals("最少要观看5秒才可以退出", ShadowToast.getTextOfLatestToast());
        assertFalse(red.isFinishing());
        // Back is refused with a toast during the first five seconds. Idling 6.5 s passes that
        // limit, so the second back finishes the screen.
        idleFor(6500);
        red.onBackPressed();
        assertTrue(red.isFinishing());

        tapAndOpen(map, 2);
        idleUntil(() -> "您已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        // The extra idle gives any late launch time to appear before the check that nothing
        // started.
        idleFor(300);
        assertNull(nextStartedOrNull());
    }

    private void tapAndOpen(HomeFragment map, int redId) {
        for (Marker m : map.mMapView.getMap().getMarkers()) {
            // Marker titles are indexes into map.list, not envelope ids, so each id is looked up
            // through the list.
            if (map.list.get(Integer.parseInt(m.getTitle())).getId() == redId) {
                map.mMapView.getMap().clickMarker(m);
            }
        }
        // The marker click shows the grab popup, which is the application's latest popup.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.btn_open).performClick();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found.
        idleUntil(() -> (next[0] = nextStartedOrNull()) != null);
        return next[0];
    }

    private Intent nextStartedOrNull() {
        Intent next;
        // Consumes and drops implicit intents, returning the first one with a component, or null
        // once the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() == null) { }
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
