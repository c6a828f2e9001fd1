/*
 * Checks the update check MainActivity makes after start. A newer server version shows a dialog
 * whose OK button queues an APK download. The download-complete broadcast starts an install only
 * when that download succeeded. When the version is already current, no dialog appears.
 * updateDialog singles out the update dialog by its tv_content view, and installIntent drains
 * started intents to find the first ACTION_VIEW.
 */
package com.valtalia.reddog.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

public class UpdateTest extends AppTestBase {

    /** The update dialog, once shown (the loading dialogs have no tv_content). */
    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answers null while a loading dialog is the latest, so idleUntil keeps waiting.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null ? dialog : null;
    }

    @Test
    public void aNewerVersionIsOfferedAndAFinishedApkInstalled() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> updateDialog() != null);
        assertEquals("1. 优化抢红包体验\n2. 修复已知问题", ((TextView) updateDialog().findViewById(R.id.tv_content)).getText().toString());
        updateDialog().findViewById(R.id.bt_ok).performClick();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // ShadowDownloadManager numbers queued requests from this static counter, so its current
        // value is the id of the request the OK click just enqueued.
        long id = ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter");   // the id downApk got
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(shadowOf(manager).getRequest(id));
        assertEquals("reddog-1.1.0.apk", download.getUri().getLastPathSegment());
        Application app = RuntimeEnvironment.getApplication();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The failed status comes first: the same broadcast with this id must then start no
        // install.
        download.setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(done);
        idleFor(100);
        assertNull(installIntent(app));
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(done);
        idleFor(100);
        // A successful download starts an ACTION_VIEW with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installIntent(app).getType());
    }

    private static Intent installIntent(Application app) {
        Intent next;
        // Each call consumes intents up to and including the match, so the failed-case call
        // empties the queue before the success case runs.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theLatestVersionIsNotAskedToUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the app's own version to 1.1.0, which is the version the server offers in
        // "reddog-1.1.0.apk".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        signIn("13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // the check goes out 3 s after start with upCid, whose reply starts the address and follow sync
        idleUntil(() -> App.getInstance().getDaoSession().getFollowBeanDao().count() > 0);
        // Extra idling lets a late dialog show before the check that none did.
        idleFor(500);
        assertNull(updateDialog());
    }
}
