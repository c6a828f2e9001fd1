/*
 * Reacts to two DownloadManager broadcasts. A finished download carries one id and a notification
 * tap carries an array of ids. Each id goes through install, which checks the download's record
 * before launching the package installer.
 */
package com.valtalia.reddog.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Starts the install of an APK queued by MainActivity.downApk once DownloadManager has finished it,
 * and again when its notification is tapped.
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is the fallback when the extra is missing, and install ignores it.
            install(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (ids != null) {
                for (long id : ids) {
                    install(context, id);
                }
            }
        }
    }

    /**
     * Only a download that succeeded and is an .apk is installed.
     */
    private void install(Context context, long id) {
        if (id == -1) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        boolean isApk = false;
        // With no matching record, moveToFirst is false, so isApk stays false.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            isApk = status == DownloadManager.STATUS_SUCCESSFUL && localUri != null && localUri.endsWith(".apk");
        }
        // The cursor is closed before any of the returns below, so no early exit leaves it open.
        cursor.close();
        if (!isApk) {
            return;
        }
        // The installer is given the URI from DownloadManager, not the local file path.
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a receiver's context, and the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
