/*
 * Turns push payloads into app state. A notice only raises a stored flag and sends a
 * MESSAGE_SYSTEM broadcast. A chat message is written to the local MessageBean table before
 * MESSAGE_TALK goes out, so listeners can already read the stored row.
 */
package com.valtalia.reddog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushConsts;
import com.sunshine.dao.db.MessageBeanDao;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageBean;
import com.valtalia.reddog.utils.Config;
import com.valtalia.reddog.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推透传消息：type 2 为系统公告，其余为私信（MessageBean 的 JSON）
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        // Other push commands arrive here too; only message data with a payload goes on.
        if (intent.getIntExtra(PushConsts.CMD_ACTION, 0) != PushConsts.GET_MSG_DATA || payload == null)
            return;
        String data = new String(payload);
        try {
            // optInt gives 0 when type is missing, so such a payload takes the chat path. Text
            // that is not a JSON object ends in the catch and is dropped.
            if (new JSONObject(data).optInt("type") == 2) {
                //收到系统公告，标记未读
                PreferencesUtils.putBoolean("sp_message_system_new", true);
                context.sendBroadcast(new Intent(Config.MESSAGE_SYSTEM));
                return;
            }
        } catch (JSONException e) {
            return;
        }
        //收到私信，存为该会话的未读消息
        MessageBean messageBean = GsonUtil.GsonToBean(data, MessageBean.class);
        MessageBean session = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.Uid.eq(messageBean.getUid()))
                .unique();
        // Reusing the sender's stored id makes insertOrReplace overwrite that row, keeping one
        // latest message per sender; when no row exists, a null id adds a new one.
        messageBean.setId(session == null ? null : session.getId());
        messageBean.setIsNew(1);
        App.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(messageBean);
        // The raw JSON is forwarded so that listeners parse it themselves.
        context.sendBroadcast(new Intent(Config.MESSAGE_TALK).putExtra("data", data));
    }
}
