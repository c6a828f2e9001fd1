/*
 * Tests the release form in the main screen's release tab. Setup signs in, grants location, sets a
 * last known GPS fix and writes a file into the pictures folder, then waits for ReleaseFragment.
 * One test fills a valid form, pays from the wallet in BuyPopWindow and finds the new envelope on
 * the map. The other taps send with each bad field in turn and checks the toast. The picture
 * picker and place screens are built from the intents the form starts. Their results are handed
 * back to main through answer(), so each screen must have finished first.
 */
package com.valtalia.reddog.activity.release.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;


import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.select.AddressSelectActivity;
import com.valtalia.reddog.activity.home.HomeFragment;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.release.ReleaseAndHotSpotFragment;
import com.valtalia.reddog.view.BuyPopWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Assigned inside the idleUntil lambda in setup, and read by every helper below.
     */
    private ReleaseFragment release;

    @Before
    public void openTheReleaseTab() throws Exception {
        signIn("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // This fix must resolve to the address prefix that pickPlace waits for.
        here.setLatitude(23.1367);
        here.setLongitude(113.3246);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop.png");
        picture.getParentFile().mkdirs();
        // The file sits in the public pictures folder, so the picker has an item at position 0 for
        // pickPicture to tick.
        Files.write(picture.toPath(), "a picture of the shop".getBytes());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment may be added after setup() returns, so find is retried until it answers
        // non-null.
        idleUntil(() -> (release = find(ReleaseFragment.class)) != null);
    }

    @Test
    public void publishPaidFromTheWalletAppearsOnTheMap() {
        text(R.id.txt_detail, "恭喜发财");
        pickPicture();
        pickPlace();
        // pickPlace keeps the default range, shown here as its text.
        assertEquals("一公里", ((TextView) release.getView().findViewById(R.id.txt_range)).getText().toString());
        text(R.id.txt_count, "3");
        text(R.id.txt_redenvelope_money, "1.05");
        ((CheckBox) release.getView().findViewById(R.id.chk_top)).setChecked(true);   // pinned: 50 more
        tap(release.getView().findViewById(R.id.btn_send));

        idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof BuyPopWindow && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        // 51.05 is the 1.05 entered plus the 50 for pinning.
        assertEquals("51.05", ((TextView) pay.getContentView().findViewById(R.id.txt_money)).getText().toString());
        assertEquals("1200.00", ((TextView) pay.getContentView().findViewById(R.id.txt_wallet_money)).getText().toString());
        // The wallet option is checked, so btn_buy pays from the 1200.00 balance shown above.
        assertTrue(((RadioButton) pay.getContentView().findViewById(R.id.rdb_wallet)).isChecked());
        pay.getContentView().findViewById(R.id.btn_buy).performClick();
        idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful release clears the form, so the count field is back to empty.
        assertEquals("", ((TextView) release.getView().findViewById(R.id.txt_count)).getText().toString());

        // the map near here now holds it too, newest first
        HomeFragment map = find(HomeFragment.class);
        tap(map.getView().findViewById(R.id.btn_refresh));
        AMap amap = ((MapView) map.getView().findViewById(R.id.map_view)).getMap();
        // Three markers appear near the fix after the refresh.
        idleUntil(() -> amap.getMarkers().size() == 3);
        for (Marker marker : amap.getMarkers()) {
            // The marker titled "0" is clicked, and its popup must show the signed-in user's name,
            // tying it to the envelope just published.
            if (marker.getTitle().equals("0")) amap.clickMarker(marker);
        }
        PopupWindow found = shadowOf(app).getLatestPopupWindow();
        assertEquals("老王", ((TextView) found.getContentView().findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void sendRefusesEachBadField() {
        // Order matters: each step fixes the field refused before it, so the next send fails on
        // the next rule. An empty form fails first on the message text.
        send("对大家说些什么吧");
        text(R.id.txt_detail, "恭喜发财");
        send("请选择最少一张图片");
        pickPicture();
        // The amount is filled before the count checks, so only the count rule can refuse those
        // sends.
        text(R.id.txt_redenvelope_money, "10");
        text(R.id.txt_count, "0");
        send("请输入正确的数量");
        // A count beyond the int range (over 2,147,483,647) is refused the same way as 0.
        text(R.id.txt_count, "12345678901");
        send("请输入正确的数量");
        text(R.id.txt_count, "3");
        // The cases bracket the accepted amounts: empty, three decimals, 0.99 and 1000.01 are
        // refused, while 1 and 1.05 pass elsewhere in this file.
        for (String amount : new String[]{"", "1.234", "0.99", "1000.01"}) {
            text(R.id.txt_redenvelope_money, amount);
            send("请输入正确的红包金额");
        }
        text(R.id.txt_count, "11");
        text(R.id.txt_redenvelope_money, "1");
        // 1 over 11 envelopes is about 0.09 each, below the 0.1 minimum. With 10 envelopes it is
        // exactly 0.1 and passes, leaving the missing range as the next refusal.
        send("单个红包最低0.1元");
        text(R.id.txt_count, "10");
        send("请选择一个红包范围");
    }

    private void send(String refusal) {
        // Clearing earlier toasts makes a send that shows none fail with null instead of matching
        // an old message.
        ShadowToast.reset();
        tap(release.getView().findViewById(R.id.btn_send));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    private void text(int id, String text) {
        ((TextView) release.getView().findViewById(id)).setText(text);
    }

    /** The add tile, then the picker stand-in: tick the picture and confirm. */
    private void pickPicture() {
        RecyclerView grid = release.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getChildCount() > 0);
        // The add tile is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img).performClick();
        Intent toPicker = nextStarted(PictureSelectorActivity.class);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker).setup().get();
        // The picker's views are found by position: the first child of the content root, with the
        // list at index 0 and the confirm control at index 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.getChildAt(1).performClick();
        answer(toPicker, picker);
    }

    /** The place screen: wait for the first fix and its address, keep the 1 km range, confirm. */
    private void pickPlace() {
        tap(release.getView().findViewById(R.id.btn_address_select));
        Intent toPlace = nextStarted(AddressSelectActivity.class);
        ActivityController<AddressSelectActivity> controller = Robolectric.buildActivity(AddressSelectActivity.class, toPlace).setup();
        AddressSelectActivity place = controller.get();
        TextView address = place.findViewById(R.id.txt_address);
        // Waits until the fix from setup has been turned into an address.
        idleUntil(() -> address.getText().toString().startsWith("广东省广州市天河区"));
        tap(place.findViewById(R.id.btn_ok));
        answer(toPlace, place);
        controller.pause().stop().destroy();   // the compass goes with the screen
        // The destroyed screen must no longer be registered with the sensor manager.
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(place));
    }

    /**
     * The screen must already be finishing. Its result code and data are then delivered to main as
     * a returned result. idleFor gives the form time to handle it.
     */
    private void answer(Intent request, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idleFor(100);
    }

    /**
     * Searches main's fragments and one level inside ReleaseAndHotSpotFragment. It returns null
     * when no such fragment is attached yet, which setup's wait relies on.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return type.cast(tab);
            if (tab instanceof ReleaseAndHotSpotFragment) {
                for (Fragment inner : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(inner)) return type.cast(inner);
                }
            }
        }
        return null;
    }
}
