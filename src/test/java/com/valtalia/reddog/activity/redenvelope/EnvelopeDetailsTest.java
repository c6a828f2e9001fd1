/*
 * Checks the envelope-details screen as reached from a user's release list. The second account
 * first opens envelope 1 through RedModel.openRed(2, 1), so the publisher later sees one claimer.
 * The publisher then taps the row whose detail starts with the seeded place name and checks
 * amount, status, avatars, pictures, the picture viewer and the claimers list. Each screen is
 * built from the intent the previous tap started, so the steps must run in this order. Finally,
 * envelope 2 is fetched directly and built into a details screen, whose advert image is shown and
 * opens its page when tapped.
 */
package com.valtalia.reddog.activity.redenvelope;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.redenvelope.imgs.GuideImgActivity;
import com.valtalia.reddog.activity.redenvelope.receive.RedReceiveActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.model.RedModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class EnvelopeDetailsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailsShowReceiversPicturesAndAdvert() throws Exception {
        signIn("13800000002");
        call(RedModel.openRed(2, 1));
        // Switching back to the publisher after the claim lets the details screen show the claim
        // as someone else's.
        signIn("13800000001");

        // my page -> the row of envelope 1 -> its details
        Intent toMine = new Intent(app, MyReleaseActivity.class).putExtra("uid", 1);
        Activity mine = Robolectric.buildActivity(MyReleaseActivity.class, toMine).setup().visible().get();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        // Waiting for more than three items only means the list has loaded. The loop then sees
        // only rows already laid out (getChildCount), so the target row must be among them.
        idleUntil(() -> rows.getAdapter().getItemCount() > 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView detail = rows.getChildAt(i).findViewById(R.id.txt_detail);
            // Rows without a txt_detail view give null and are skipped. If no row matches,
            // nextStarted below finds no start and the test fails there.
            if (detail != null && detail.getText().toString().startsWith("天安门")) {
                rows.getChildAt(i).findViewById(R.id.item_content).performClick();
            }
        }
        Intent toRed = nextStarted(RedEnvelopeActivity.class);
        RedEnvelopeActivity red = Robolectric.buildActivity(RedEnvelopeActivity.class, toRed).setup().get();
        assertEquals("100.00", text(red, R.id.txt_money));
        assertEquals("红包派发中", text(red, R.id.txt_status));
        // One avatar in the head strip matches the single claim made by the second account.
        assertEquals(1, ((ViewGroup) red.findViewById(R.id.layout_img_head)).getChildCount());
        assertEquals(View.GONE, red.findViewById(R.id.img_ad).getVisibility());

        ViewGroup pics = red.findViewById(R.id.layout_img);
        assertEquals(2, pics.getChildCount());
        // Tapping the second picture must open the viewer on index 1 of the 2 pages.
        pics.getChildAt(1).performClick();
        Activity viewer = Robolectric.buildActivity(GuideImgActivity.class, nextStarted(GuideImgActivity.class)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        tap(red.findViewById(R.id.btn_receive));
        Activity receivers = Robolectric.buildActivity(RedReceiveActivity.class, nextStarted(RedReceiveActivity.class)).setup().get();
        // The claimers screen reports 1 of 10 shares taken and the total as 100.0, while txt_money
        // above formats the same amount as 100.00.
        assertEquals("已领取1/10份，共100.0元（40%的服务费）", text(receivers, R.id.tv_lq_text));
        assertEquals(1, ((RecyclerView) receivers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // envelope 2 carries an advert: it shows, and a tap opens its page
        RedEnvelopeActivity adRed = Robolectric.buildActivity(RedEnvelopeActivity.class,
                new Intent(app, RedEnvelopeActivity.class).putExtra("data", call(RedModel.getRedInfo(1, 2)))).setup().get();
        // The advert image is visible for envelope 2, whose details string came straight from
        // getRedInfo(1, 2) as the "data" extra, whereas envelope 1 hid it.
        assertEquals(View.VISIBLE, adRed.findViewById(R.id.img_ad).getVisibility());
        tap(adRed.findViewById(R.id.img_ad));
        assertEquals("https://api.appserver.example/web/ad-2.html", nextStarted(BaseH5Activity.class).getStringExtra("url"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
