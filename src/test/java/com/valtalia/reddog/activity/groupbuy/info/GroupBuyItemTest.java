/*
 * Drives GroupBuyActivity against the StandIn server after signIn. The first test forces the info
 * call to fail, then opens seeded item 1 and checks its fields, its web page and both links to the
 * seller. The second test flips the follow button three times. open builds the activity with an
 * "id" extra and idles until groupBuyBean is set, so every check after it sees loaded data. The
 * follow test relies on the seed having the signed-in user already follow the seller while the
 * local follow table is still empty.
 */
package com.valtalia.reddog.activity.groupbuy.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class GroupBuyItemTest extends AppTestBase {

    @Test
    public void showsTheItemAndOpensTheSellersPages() throws Exception {
        signIn("13800000001");
        // Makes the StandIn server fail the group-buy info request, so this first screen never
        // gets an item and only shows the failure toast.
        StandIn.admin("POST", "fail?path=/dog/groupBuy/groupBuyInfo");
        GroupBuyActivity failed = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("id", 1)).setup().get();
        idleUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.btn_user).performClick();   // no item: nothing happens
        assertNull(shadowOf(failed).getNextStartedActivity());
        GroupBuyActivity item = open(1);
        assertEquals("招牌烤鸭半只", text(item, R.id.txt_title));
        // The price text is the fullwidth yen sign, a colon, then the amount with two decimals.
        assertEquals("\uffe5:68.00", text(item, R.id.txt_price));
        assertEquals("红狗优选", text(item, R.id.txt_user_name));
        assertEquals("1/2", text(item, R.id.txt_position));   // two top pictures
        // The WebView URL is checked only after 600 ms of idling, because it is not yet recorded
        // when open returns.
        idleFor(600);
        WebView web = item.findViewById(R.id.webview);
        assertEquals("https://api.shop.example/web/groupbuying.html?id=1", shadowOf(web).getLastLoadedUrl());

        item.findViewById(R.id.btn_user).performClick();
        Intent user = shadowOf(item).getNextStartedActivity();
        assertEquals(MyReleaseActivity.class.getName(), user.getComponent().getClassName());
        // The seller's uid 4 goes to MyReleaseActivity as "uid", while the chat screen below gets
        // the same uid as "id" together with the seller's name.
        assertEquals(4, user.getIntExtra("uid", 0));
        idleFor(100);   // ButterKnife takes one click a frame
        item.findViewById(R.id.btn_send_message).performClick();
        Intent chat = shadowOf(item).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(4, chat.getIntExtra("id", 0));
        assertEquals("红狗优选", chat.getStringExtra("name"));
    }

    @Test
    public void followButtonTakesAlreadyFollowedAsFollowedAndKeepsANewFollow() throws Exception {
        signIn("13800000001");   // the seed has 老王 following the seller; the local table is not synced yet
        GroupBuyActivity item = open(1);
        TextView follow = item.findViewById(R.id.btn_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();   // the server answers 404: already followed
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        idleUntil(() -> "关注".equals(follow.getText().toString()));
        // The second click unfollows on the server, sending the signed-in uid 1 and the seller 4,
        // as the StandIn request log shows.
        assertTrue(StandIn.admin("GET", "log").contains("/dog/user/unsubscribe {uid=1, targetUid=4}"));
        follow.performClick();   // a new follow is kept locally
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        // Only the third click writes a local follow row, so exactly one exists and a freshly
        // opened screen starts as followed.
        assertEquals(1, App.getInstance().getDaoSession().getFollowBeanDao().loadAll().size());
        assertEquals("已关注", text(open(1), R.id.btn_attention));
    }

    private static GroupBuyActivity open(int id) {
        GroupBuyActivity item = Robolectric.buildActivity(GroupBuyActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Waits for the loaded bean rather than a view, so callers can read every field at once.
        idleUntil(() -> item.groupBuyBean != null);
        return item;
    }

    private static String text(GroupBuyActivity item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
