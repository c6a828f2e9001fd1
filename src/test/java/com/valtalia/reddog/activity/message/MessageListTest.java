/*
 * Checks the message tab of MainActivity. The notice row stays first and shows the newest notice,
 * chat sessions follow newest first, and the badge counts unread items. A message is first sent
 * from the second account through MessageModel, then the first account opens the tab. Further
 * messages arrive as push broadcasts built by push, in the form the push receiver reads. text
 * reads a TextView from a bound row.
 */
package com.valtalia.reddog.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushConsts;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.message.system.MessageSystemActivity;
import com.valtalia.reddog.model.MessageModel;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageListTest extends AppTestBase {

    @Test
    public void sessionsFollowTheNoticeRowAndTheBadgeCountsWhatIsUnread() throws Exception {
        final boolean[] sent = new boolean[1];
        signIn("13800000002");
        MessageModel.send(2, 1, "晚上一起吃饭？").subscribe(body -> sent[0] = true);
        // Waits for the send reply before switching accounts, so the message exists when the first
        // account loads the tab.
        idleUntil(() -> sent[0]);
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rdo_main_menu_haoyou).performClick();
        // After the tab click, the message fragment is the fourth one in the fragment manager.
        RecyclerView rows = ((MessageFragment) main.getSupportFragmentManager().getFragments().get(3))
                .getView().findViewById(R.id.recycler_view);
        // Two rows: the notice row and the session with the second account.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        idleFor(100);
        assertEquals("红狗公告", text(rows, 0, R.id.txt_title));
        assertEquals("红狗福利多多，了解一下！", text(rows, 0, R.id.txt_detail));   // the newest notice
        assertEquals("小红", text(rows, 1, R.id.txt_title));
        assertEquals("晚上一起吃饭？", text(rows, 1, R.id.txt_detail));
        TextView badge = main.findViewById(R.id.img_message_has_new);
        assertEquals(View.GONE, badge.getVisibility());

        // A chat push carrying uid, name, message and the current time adds a session for uid 3.
        push("{\"uid\":3,\"name\":\"阿强\",\"msg\":\"在吗\",\"create_at\":" + System.currentTimeMillis() + "}");
        push("{\"type\":2}");   // a system notice
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        idleFor(100);
        // The badge counts one unread chat plus one unread system notice.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("阿强", text(rows, 1, R.id.txt_title));   // newest session first
        // The unread marker shows on the new session's row.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_is_new).getVisibility());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("id", 0));
        // Opening the chat marks it read, which drops the badge from 2 to 1.
        Robolectric.buildActivity(SendMessageActivity.class, chat).setup();   // read: no longer new
        idleFor(200);
        assertEquals("1", badge.getText().toString());
        assertEquals("在吗", text(rows, 1, R.id.txt_detail));   // reading keeps the last message shown

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        // The notice row opens the system message screen.
        assertEquals(MessageSystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void push(String data) {
        // Pushes arrive as the push SDK's ACTION_MESSAGE broadcast with GET_MSG_DATA and the JSON
        // as UTF-8 bytes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushConsts.ACTION_MESSAGE)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
