/*
 * Drives the system-notice screen against the server reached through StandIn. Opening the screen
 * clears the unread flag that a pushed notice sets, and its rows load newest first. A
 * Config.MESSAGE_SYSTEM broadcast makes the screen fetch again. Tapping a row starts
 * BaseH5Activity with that notice's title and page URL. The two helpers read a row's title and the
 * server's request log.
 */
package com.valtalia.reddog.activity.message.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.utils.Config;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandIn;

public class SystemNoticeTest extends AppTestBase {

    @Test
    public void noticesListNewestFirstAndOpenTheirPage() throws Exception {
        signIn("13800000001");
        PreferencesUtils.putBoolean("sp_message_system_new", true);   // as a pushed notice leaves it
        MessageSystemActivity notices = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        // Building through setup() runs the activity's start-up, and by the time it returns the
        // flag must already be false.
        assertFalse(PreferencesUtils.getBoolean("sp_message_system_new"));
        RecyclerView rows = notices.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so the looper is idled until both seeded notices are laid
        // out; findViewHolderForAdapterPosition would return null before that.
        idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("红狗福利多多，了解一下！", title(rows, 0));
        assertEquals("抢红包攻略", title(rows, 1));

        notices.sendBroadcast(new Intent(Config.MESSAGE_SYSTEM));   // a new notice is pushed: the list reloads
        // split with limit -1 keeps trailing empty pieces, so a log holding the path exactly twice
        // splits into 3 parts: one fetch at start-up and one after the broadcast.
        idleUntil(() -> log().split("/dog/message/messageSystem", -1).length == 3);

        // Position 1 is the older notice, so the started page must carry its title and URL rather
        // than the newest one's.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        BaseH5Activity web = Robolectric.buildActivity(BaseH5Activity.class, page).setup().get();
        assertEquals("抢红包攻略", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://api.appserver.example/web/notice-2.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * The IOException from StandIn.admin is rethrown unchecked, so the helper can be used inside
     * the lambda above without a throws clause.
     */
    private static String log() {
        try {
            return StandIn.admin("GET", "log");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
