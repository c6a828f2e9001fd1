/*
 * Covers the paths from the splash to the first screen. On a first run the splash asks for
 * permissions, and once they are granted it starts GuideActivity after a delay. Paging to the
 * guide's last page shows its button, which opens MainActivity and closes the guide. A later
 * launch with the permissions already held requests nothing and goes straight to MainActivity. A
 * refused permission shows a toast and closes the splash after a delay that a back press does not
 * shorten, and an admin request made before launch leads the splash to close without opening
 * anything.
 */
package com.valtalia.reddog.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;


import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensGuideOnFirstRunOnceAllowed() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // Granting in the package manager as well keeps later permission checks consistent with
        // the result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission granted.
        int[] granted = new int[request.requestedPermissions.length];
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // 3500 ms of idle time covers the splash delay before it starts the next screen.
        idleFor(3500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Permission requests are recorded as started intents with no component, so these are
        // skipped until the guide's intent turns up.
        while (next.getComponent() == null) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterTheGuideLaterRunsGoStraightToTheTabs() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View button = guide.findViewById(R.id.iv_qx);
        assertFalse(button.isShown());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The button stays hidden until the pager reaches the last page; idling afterwards lets
        // the page change and the visibility update run.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(100);
        assertTrue(button.isShown());
        tap(button);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the next launch, with the permissions granted on the first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // The six permissions granted above are all the splash asks for, which the null request
        // check below confirms, so it goes straight to its delay.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        idleFor(3500);
        // MainActivity rather than the guide opens here, after the guide was finished earlier in
        // this same test.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aRefusedPermissionTellsWhyAndClosesTheSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Only the last permission is refused while all others stay 0, granted, so a single
        // refusal is enough for the toast.
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals(welcome.getString(R.string.msg_permission_need_authorization), ShadowToast.getTextOfLatestToast());
        // Back does not close the splash at once; it is finishing only after the longer 5500 ms
        // wait, and no next screen is started.
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        idleFor(5500);
        assertTrue(welcome.isFinishing());
        assertNull(next());
    }

    @Test
    public void aServerOutOfServiceClosesTheSplash() throws Exception {
        StandIn.admin("POST", "service?name=reddog&state=0");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The splash finishes on its own here; idling another 3500 ms afterwards shows that the
        // delayed start of a next screen, seen in the other tests, never comes.
        idleUntil(welcome::isFinishing);
        idleFor(3500);
        assertNull(next());
    }

    /** The next screen started, leaving out permission dialogs; null if none. */
    private static Intent next() {
        Intent next;
        // Drains the application's queue of started intents and drops those with no component, so
        // the result is the first real screen, or null once the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
