/*
 * Checks invite QR codes and sharing to WeChat. The qr helper decodes the bitmap in the screen's
 * iv_qr_zxing with ZXing. The tests match the decoded link, which ends in yqm= plus the signed-in
 * user's invite code 100002, on InviteActivity, QrActivity and ShareActivity. Share requests are
 * captured by a dynamic proxy installed as the app's IWXAPI. That proxy is set before
 * ShareActivity is built, so the screen's taps go through it.
 */
package com.valtalia.reddog.activity.user.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.home.invite.InviteActivity;
import com.valtalia.reddog.activity.user.share.proxy.ProxyActivity;
import com.valtalia.reddog.activity.user.share.qr.QrActivity;
import com.valtalia.reddog.app.App;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InviteShareTest extends AppTestBase {

    /** Reads the QR code the screen shows, as a phone's scanner would. */
    private static String qr(Activity activity) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable. Any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr_zxing)).getDrawable()).getBitmap();
        // getPixels with stride equal to the width gives packed ARGB rows, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image is just the code, unrotated with no
        // surroundings. decode throws if no code is found, which fails the test.
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void qrCardsCarryMyInviteCode() throws Exception {
        signIn("13800000002");
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("https://api.appserver.example/web/app.html?yqm=100002", qr(invite));
        Activity card = Robolectric.buildActivity(QrActivity.class).setup().get();
        // Each screen builds its link on its own host, and only the yqm value is shared across
        // them.
        assertEquals("https://api.host.example/web/app.html?yqm=100002", qr(card));
        assertEquals("小红", ((TextView) card.findViewById(R.id.txt_nick_name)).getText().toString());
    }

    @Test
    public void shareSendsTheCardOrTheLinkToWeChat() throws Exception {
        signIn("13800000002");
        final List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Each sendReq argument is recorded, methods returning boolean get true so the app sees
        // success, and all other methods get null.
        App.getInstance().setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("https://api.invite.example/web/app.html?yqm=100002", qr(share));
        // The taps are made in this order so that index 0 is the chat share and index 1 is the
        // timeline share. Chat sends the card as image bytes, and the timeline sends the link as a
        // webpage.
        tap(share.findViewById(R.id.btn_share_wx));
        tap(share.findViewById(R.id.btn_share_pyq));
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertTrue(((WXImageObject) sent.get(0).message.mediaObject).imageData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertEquals("https://api.invite.example/web/app.html?yqm=100002", ((WXWebpageObject) sent.get(1).message.mediaObject).webpageUrl);

        tap(share.findViewById(R.id.btn_proxy));
        assertEquals(ProxyActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // ProxyActivity is built on its own rather than from the started intent, since only its
        // title is checked.
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        assertEquals("分享", ((TextView) proxy.findViewById(R.id.txt_title)).getText().toString());
    }
}
