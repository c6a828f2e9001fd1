// Stand-in for Getui's PushManager (replaces the Getui push service SDK): a client id made once per install and kept in SharedPreferences;
// sendMessage plays the push service handing a pass-through message to the app's receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    /** Delivers a pass-through message as the push service's broadcast does. */
    public void sendMessage(Context context, byte[] payload) {
        context.sendBroadcast(new Intent(PushConsts.ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra("payload", payload));
    }
}
