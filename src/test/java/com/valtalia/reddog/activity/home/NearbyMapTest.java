package com.valtalia.reddog.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.amap.api.maps.model.Marker;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class NearbyMapTest extends AppTestBase {

    @Test
    public void mapShowsTheEnvelopesWithinOneKilometreOfWhereIAm() throws Exception {
        signIn("13800000001");
        HomeFragment map = mapAt(39.9087, 116.3975);
        // envelope 7 is a user marker (type 0): its avatar comes later, and a tap opens its details, no grab popup
        idleUntil(() -> "[1, 2, 3, 7]".equals(shown(map)));
        for (Marker m : map.mMapView.getMap().getMarkers()) {
            if (map.list.get(Integer.parseInt(m.getTitle())).getType() == 0) map.mMapView.getMap().clickMarker(m);
        }
        Intent details = nextStarted(RedEnvelopeActivity.class);
        assertEquals(7, GsonUtil.GsonToBean(details.getStringExtra("data"), RedEnvelopeBean.class).getId());
        assertFalse(details.getBooleanExtra("needShow", true));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a newer list comes before the avatar of the older one: only the newer list's markers show
        List<RedEnvelopeBean> envelopes = new ArrayList<>();
        for (RedEnvelopeBean bean : map.list) {
            if (bean.getType() != 0) envelopes.add(bean);
            else ReflectionHelpers.setField(bean, "avatar", bean.getAvatar() + "?new");   // a picture not loaded yet
        }
        map.updateMarkerLocation(map.list);
        map.updateMarkerLocation(envelopes);
        idleFor(1000);
        assertEquals(3, map.mMapView.getMap().getMarkers().size());
        assertEquals("[1, 2, 3]", shown(map));

        // 1.5 km further north only envelope 4 is near
        at(39.9222, 116.3975);
        idleUntil(() -> "[4]".equals(shown(map)));
        assertEquals(1, map.mMapView.getMap().getMarkers().size());
        main.pause().stop().destroy();   // the compass goes with the screen
        assertFalse(shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).hasListener(map));
    }

    /** The main screen of the last mapAt. */
    static ActivityController<MainActivity> main;

    /** Opens the main screen with the phone at this place; answers the map tab once it shows markers. */
    static HomeFragment mapAt(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        at(lat, lon);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment[] map = new HomeFragment[1];
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) map[0] = (HomeFragment) f;
        }
        idleUntil(() -> map[0].mMapView.getMap().getMarkers().size() > 0);
        return map[0];
    }

    private static void at(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The envelope ids of the markers on the map. */
    private static String shown(HomeFragment map) {
        Set<Integer> ids = new TreeSet<>();
        for (Marker m : map.mMapView.getMap().getMarkers()) {
            ids.add(map.list.get(Integer.parseInt(m.getTitle())).getId());
        }
        return ids.toString();
    }
}
