/*
 * Checks paging and sending in SendMessageActivity. The second account sends 25 messages, and the
 * first account's chat shows the newest 20. A pull then loads the other 5 on top. A sent line
 * shows at once, trimmed, before the server answers. The pull is run by calling the
 * SwipeRefreshLayout's private mListener through reflection. log reads the StandIn request log,
 * and row reads a view from a bound row.
 */
package com.valtalia.reddog.activity.message.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.MessageModel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandIn;

public class ChatTest extends AppTestBase {

    @Test
    public void newestPageFirstOlderOnPullAndASentLineShowsAtOnce() throws Exception {
        signIn("13800000002");
        for (int i = 1; i <= 25; i++) {
            final boolean[] sent = new boolean[1];
            MessageModel.send(2, 1, "第" + i + "条").subscribe(body -> sent[0] = true);
            // Each send waits for its reply before the next one, keeping the 25 messages in order.
            idleUntil(() -> sent[0]);
        }
        signIn("13800000001");
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class, new Intent()
                .putExtra("id", 2).putExtra("name", "小红").putExtra("avatar", "")).setup().get();
        assertEquals("小红", ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());
        // The first page is the newest 20 of 25, so it starts at message 6 (25 - 20 + 1).
        idleUntil(() -> chat.adapter.getContentCount() == 20);
        assertEquals("第6条", chat.adapter.list.get(0).getMessage());
        assertEquals("第25条", chat.adapter.list.get(19).getMessage());

        SwipeRefreshLayout pull = chat.findViewById(R.id.layout_refresh);
        // mListener is private, and calling it directly runs the same load a user pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        idleUntil(() -> chat.adapter.getContentCount() == 25);
        assertEquals("第1条", chat.adapter.list.get(0).getMessage());
        RecyclerView rows = chat.findViewById(R.id.recycler_view);
        // Scrolling to the top binds rows 0 and 1 so their views can be read.
        rows.scrollToPosition(0);
        idleFor(100);
        assertEquals(View.VISIBLE, row(rows, 0, R.id.txt_time).getVisibility());
        assertEquals(View.GONE, row(rows, 1, R.id.txt_time).getVisibility());   // under 3 minutes apart
        // The first row uses layout_g, while the line sent below uses layout_me.
        assertEquals(View.VISIBLE, row(rows, 0, R.id.layout_g).getVisibility());

        EditText text = chat.findViewById(R.id.txt_message);
        text.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();   // blank: ignored
        idleFor(100);
        text.setText("收到 ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(26, chat.adapter.getContentCount());   // shown before the server answers
        // Sending clears the input field.
        assertEquals("", text.getText().toString());
        idleFor(100);
        assertEquals(View.VISIBLE, row(rows, 25, R.id.layout_me).getVisibility());
        // The trailing space is trimmed from both the shown and the stored text.
        assertEquals("收到", ((TextView) row(rows, 25, R.id.txt_detail_me)).getText().toString());
        // The line is also saved locally, as the first row of the message DAO.
        assertEquals("收到", App.getInstance().getDaoSession().getMessageBeanDao().loadAll().get(0).getMsg());
        idleUntil(() -> log().contains("/dog/message/send {uid=1, toUid=2, content=收到}"));
        String log = log();
        // Splitting with limit -1 gives one more piece than there are matches: 25 earlier sends
        // plus this one make 26 matches and 27 pieces.
        assertEquals(27, log.split("/dog/message/send", -1).length);   // 25 + 1: the blank line was not sent

        // Uid 1 is the signed-in user, so startActivity starts nothing.
        SendMessageActivity.startActivity(chat, 1, "老王", "");   // a chat with oneself does not open
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    private static String log() {
        try {
            return StandIn.admin("GET", "log");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static View row(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
