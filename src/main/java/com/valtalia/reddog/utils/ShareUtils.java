/*
 * Builds a fixed result dialog and WeChat SDK send-message requests for sharing either a web page,
 * with the launcher icon as thumbnail, or a bare image. The share methods only build and return
 * the request, so the caller must send it through its own IWXAPI. Both share methods choose the
 * scene from the same type rule and tag the request with a time-based transaction id from
 * buildTransaction. The web page thumbnail is turned into PNG bytes by bmpToByteArray.
 */
package com.valtalia.reddog.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valtalia.reddog.R;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    /**
     * 结果弹窗
     */
    public static Dialog showDialogResult(Context context, int res, int widthType) {
        // The dialog is built but not shown, so the caller must call show(). Neither Back nor an
        // outside tap closes it, so the inflated layout has to offer its own way to dismiss it.
        final View view = View.inflate(context, res, null);
        Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A widthType of 0 wraps the content width; any other value, such as 1, stretches the
        // dialog to the full window width. The height always wraps.
        if (widthType == 0) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }


    /**
     * A type of 1 sends to the timeline scene; any other value, such as 0, sends to a single chat
     * session.
     */
    public static SendMessageToWX.Req share(final Context context, int type, String title, String content, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = content;
        // The launcher icon is decoded anew on each call and recycled inside bmpToByteArray, so
        // this bitmap must not be used after that call.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = (type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    /**
     * The caller's bitmap is wrapped directly, with no thumbnail, and is not recycled here.
     */
    public static SendMessageToWX.Req share(final Context context, int type, Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = (type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }


    /**
     * Appends the current millisecond time to the type, so "img" at time 12345 gives "img12345". A
     * null type yields the time alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The bytes are written by compress before recycle runs, so recycling the bitmap does not
     * affect the result. PNG is lossless, so the quality value of 100 has no effect.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
