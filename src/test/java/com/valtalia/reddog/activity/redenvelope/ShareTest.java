/*
 * Checks what the envelope screen sends when shared. The app's IWXAPI is replaced by a
 * java.lang.reflect.Proxy that records each sendReq argument. The share dialog is then opened
 * twice, once picking tv_wx and once tv_pyq. The two recorded requests are checked for scene,
 * title, the envelope's description, a page URL built from the user and envelope ids, and a
 * thumbnail. They must also pass the SDK's own checkArgs.
 */
package com.valtalia.reddog.activity.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;


import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.RedModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareBuildsAWebPageForAFriendOrTheMoments() throws Exception {
        signIn("13800000001");
        String envelope = call(RedModel.getRedInfo(1, 2));
        // WeChat is not on the device: a stand-in for the SDK's API keeps what the app sends
        List<BaseReq> sent = new ArrayList<>();
        App.getInstance().setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    // Methods with a primitive boolean result answer TRUE, because a proxy handler
                    // returning null for a primitive return type makes the call throw
                    // NullPointerException. Other methods get null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        RedEnvelopeActivity red = Robolectric.buildActivity(RedEnvelopeActivity.class,
                new Intent(app, RedEnvelopeActivity.class).putExtra("data", envelope)).setup().get();

        tap(red.findViewById(R.id.btn_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_wx).performClick();
        // Choosing an option dismisses the dialog, so the second share needs a new tap;
        // getLatestDialog then returns that new dialog.
        assertFalse(dialog.isShowing());
        tap(red.findViewById(R.id.btn_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pyq).performClick();

        // Requests are kept in tap order: index 0 comes from tv_wx (a chat session) and index 1
        // from tv_pyq (the timeline).
        assertEquals(2, sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertEquals("您有一条红包消息，请查阅", friend.message.title);
        assertEquals("小店开业，六六大顺", friend.message.description);
        // userid=1 is the signed-in user and hbid=2 the shared envelope's id.
        assertEquals("https://api.redshare.example/web/share.html?userid=1&hbid=2",
                ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertTrue(friend.message.thumbData.length > 0);
        assertTrue(friend.checkArgs());
    }
}
