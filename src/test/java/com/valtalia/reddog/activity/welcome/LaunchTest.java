package com.valtalia.reddog.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensGuideOnFirstRunOnceAllowed() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idleFor(3500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
