package com.valtalia.reddog.activity.user.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FansTest extends AppTestBase {

    /** Opens the list of the given type and checks its names; the first row's tap opens that user's page. */
    private static void check(int type, String title, int firstUid, String... names) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("type", type);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        idleUntil(() -> activity.adapter.getContentCount() == names.length);
        assertEquals(title, ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = activity.recycler_view;
        for (int i = 0; i < names.length; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name);
            assertEquals(names[i], name.getText().toString());
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyReleaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(firstUid, next.getIntExtra("uid", 0));
    }

    @Test
    public void fansAndFollowsListTheOtherSideAndOpenTheirPages() throws Exception {
        signIn("13800000001");
        // 老王's fans are 小红 and 阿强 (newest first); a fan's row opens the fan (fid)
        check(1, "我的粉丝", 3, "阿强", "小红");
        // he follows 红狗优选; a follow's row opens the followed user (uid)
        check(2, "我的关注", 4, "红狗优选");
    }
}
