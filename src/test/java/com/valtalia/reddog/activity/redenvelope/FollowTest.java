/*
 * Tests following a user from an envelope's screen and from a user page. Each check looks at both
 * the button label and the rows kept in the local FollowBean table. Every attention() call builds
 * a fresh RedEnvelopeActivity from envelope data fetched for user 1. Because of that, each label
 * is set up anew at start-up and is not carried over from an earlier screen. follows() reads the
 * table sorted by uid, so row order is stable.
 */
package com.valtalia.reddog.activity.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.model.RedModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FollowTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void followAndUnfollowFromAnEnvelopeKeepTheLocalRows() throws Exception {
        signIn("13800000001");
        String envelopeOfUser2 = redInfo(2);
        TextView follow = attention(envelopeOfUser2);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        // The follow runs asynchronously; the label changing to 已关注 marks that the reply was
        // handled.
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        List<FollowBean> rows = follows();
        assertEquals(1, rows.size());
        // The row's uid is the followed publisher (2) and its fid the signed-in follower (1).
        assertEquals(2, rows.get(0).getUid());
        assertEquals(1, rows.get(0).getFid());

        // A second, new screen for the same envelope must already start as followed.
        TextView again = attention(envelopeOfUser2);
        assertEquals("已关注", again.getText().toString());
        tap(again);
        idleUntil(() -> "关注".equals(again.getText().toString()));
        // Unfollowing must delete the local row as well as change the label.
        assertTrue(follows().isEmpty());
    }

    @Test
    public void alreadyFollowedCountsAsFollowedAndSelfIsRefused() throws Exception {
        signIn("13800000001");
        // the server already has 1 following 4; this phone has no local row
        Activity page = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(app, MyReleaseActivity.class).putExtra("uid", 4)).setup().get();
        // Here the server already holds the follow, yet the tap still ends as followed and adds a
        // local row.
        TextView follow = page.findViewById(R.id.btn_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, follows().size());   // kept here too

        // Envelope 1 is fetched while signed in as user 1, so following its publisher is refused
        // by a toast. Neither the label nor the table changes.
        TextView self = attention(redInfo(1));
        tap(self);
        idleUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", self.getText().toString());
        assertEquals(1, follows().size());
    }

    /**
     * Each call sets up a new activity, so the returned button belongs to a freshly started
     * screen.
     */
    private TextView attention(String envelope) {
        Intent intent = new Intent(app, RedEnvelopeActivity.class).putExtra("data", envelope);
        return Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get().findViewById(R.id.btn_attention);
    }

    /**
     * Sorted by uid ascending, so index 0 is predictable when several rows exist.
     */
    private static List<FollowBean> follows() {
        return App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder().orderAsc(FollowBeanDao.Properties.Uid).list();
    }

    /**
     * Fetched as user 1; call returns the reply as the string later passed in the "data" extra.
     */
    private String redInfo(int redId) {
        return call(RedModel.getRedInfo(1, redId));
    }
}
