/*
 * Feeds Getui pass-through messages to the app and follows them into the greenDAO message table,
 * the main screen's unread badge and an open chat. Chat pushes are stored as one row per sender,
 * holding the latest text and an unread flag. The badge counts senders with unread chats plus one
 * for a pending system notice, which a type 2 push flags in preferences. Opening a chat marks its
 * row read and lowers the badge, and a message pushed while that chat is open joins its list and
 * stays read.
 */
package com.valtalia.reddog.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.sunshine.dao.db.MessageBeanDao;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageBean;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    /** Getui hands the app a pass-through message. */
    private static void push(String json) {
        Context app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().sendMessage(app, json.getBytes(StandardCharsets.UTF_8));
        // Handling runs through the main looper, so a short idle lets the database and badge
        // update before the next step reads them.
        idleFor(100);
    }

    private static String chat(int uid, String name, String msg) {
        // Built by concatenation, so name and msg must hold no quotes or backslashes to stay valid
        // JSON; create_at is the current time in milliseconds.
        return "{\"uid\":" + uid + ",\"name\":\"" + name + "\",\"avatar\":\"\",\"msg\":\"" + msg
                + "\",\"create_at\":" + System.currentTimeMillis() + "}";
    }

    private static String badge(MainActivity main) {
        TextView badge = main.findViewById(R.id.img_message_has_new);
        // A hidden badge reads as an empty string, so "no unread items" compares equal to "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void pushedChatsAndNoticesCountAsUnreadUntilRead() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", badge(main));

        // two messages from 小红 are one unread chat, one from 阿强 another
        push(chat(2, "小红", "在吗"));
        push(chat(2, "小红", "一起抢红包"));
        push(chat(3, "阿强", "你好"));
        List<MessageBean> rows = App.getInstance().getDaoSession().getMessageBeanDao().loadAll();
        // Three pushes from two senders leave two rows, one per uid.
        assertEquals(2, rows.size());
        // Row order is not relied on; whichever row has uid 2 is taken.
        MessageBean fromRed = rows.get(0).getUid() == 2 ? rows.get(0) : rows.get(1);
        assertEquals("一起抢红包", fromRed.getMsg());
        assertEquals(1, fromRed.getIsNew());
        // Two senders with unread chats give 2.
        assertEquals("2", badge(main));
        // a system notice adds one
        push("{\"type\":2}");
        assertTrue(PreferencesUtils.getBoolean("sp_message_system_new"));
        // Two unread chats plus the system notice give 3.
        assertEquals("3", badge(main));

        // opening the chat with 小红 reads it; a message pushed while it is open shows at its end
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putExtra("id", 2).putExtra("name", "小红").putExtra("avatar", "");
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class, open).setup().get();
        // The idle lets the chat screen mark 小红's row read, so the badge drops from 3 to 2: 阿强's
        // chat and the notice.
        idleFor(300);
        assertEquals("2", badge(main));
        push(chat(2, "小红", "快来"));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        int last = list.getAdapter().getItemCount() - 1;
        // RecyclerView binds holders only for laid-out positions, and
        // findViewHolderForAdapterPosition gives null for any other position, so the list is
        // scrolled to the last item first.
        list.scrollToPosition(last);
        idleFor(100);
        assertEquals("快来", ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.txt_detail)).getText().toString());
        // unique() yields the single matching row and greenDAO throws if more than one matches, so
        // this also checks that uid 2 still has one row.
        MessageBean read = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.Uid.eq(2)).unique();
        assertEquals("快来", read.getMsg());   // the session row keeps the message and is read
        assertEquals(0, read.getIsNew());
        // A message arriving in the open chat is not counted, so the badge stays at 2.
        assertEquals("2", badge(main));
    }
}
