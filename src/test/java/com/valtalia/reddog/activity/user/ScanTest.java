/*
 * Tests the camera gate on the 我的 tab's scan entry, using MeTabTest's helpers. The first tap asks
 * for CAMERA and starts nothing, and a denied answer still starts nothing. A granted answer starts
 * QrCodeActivity for a result under MainActivity.QR_SCAN_REQUEST_CODE. Once the permission is
 * held, a tap opens the scanner at once.
 */
package com.valtalia.reddog.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zxing.android.view.QrCodeActivity;

public class ScanTest extends AppTestBase {

    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View scan = MeTabTest.openMeTab(main).findViewById(R.id.btn_scan);
        String[] camera = {Manifest.permission.CAMERA};

        // refused: no scanner
        assertNull(MeTabTest.tap(main, scan));
        // The permission answer is fed to main by hand using the request code it used, since the
        // recorded request gets no reply.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());

        // allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        main.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // Started for a result, so the scan comes back to main under this request code.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(MainActivity.QR_SCAN_REQUEST_CODE, scanner.requestCode);
        // once allowed, a tap opens it straight away
        assertEquals(QrCodeActivity.class.getName(), MeTabTest.tap(main, scan).getComponent().getClassName());
    }
}
