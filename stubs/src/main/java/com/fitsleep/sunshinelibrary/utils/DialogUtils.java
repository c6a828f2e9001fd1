// Stand-in for sunshinelibrary's DialogUtils (replaces the library's photo chooser): gallery pick (request 9) or camera capture (request 1414) into newFile.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DialogUtils {
    private static final int REQUEST_GALLERY = 9;
    private static final int REQUEST_CAMERA = 1414;

    /** The app's package name: the camera file is shared through the FileProvider "<appId>.fileprovider". */
    public static String appId;
    /** Where the last camera capture is written. */
    public static Uri imageUri;
    public static File newFile;

    public static void photoAndCamera(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent pick = new Intent(Intent.ACTION_PICK);
                            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(pick, REQUEST_GALLERY);
                        } else {
                            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            newFile = new File(dir != null ? dir : activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                            imageUri = FileProvider.getUriForFile(activity, (appId != null ? appId : activity.getPackageName()) + ".fileprovider", newFile);
                            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(capture, REQUEST_CAMERA);
                        }
                    }
                })
                .show();
    }
}
