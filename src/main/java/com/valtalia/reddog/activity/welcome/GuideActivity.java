/*
 * Runs the first-launch guide: three layouts are inflated once into views and shown in a
 * ViewPager, and a radio group marks the current page. A page listener shows the iv_qx text view
 * only on the last page, using a handler message, and hides it on every other page. Tapping iv_qx
 * saves the "isFrist" flag as true and switches to MainActivity. WelcomeActivity reads that flag
 * to send later launches straight to MainActivity instead of this guide.
 */
package com.valtalia.reddog.activity.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rdg_progress)
    RadioGroup rdg_progress;
    @BindView(R.id.iv_qx)
    TextView ivQx;


    /**
     * Pages in display order, so an index here is also the pager position. The array length sets
     * which position counts as the last page.
     */
    private int[] layouts = new int[]{
            R.layout.item_welcome_a,
            R.layout.item_welcome_b,
            R.layout.item_welcome_c,
    };

    /**
     * Filled once in initViewPager and handed to the adapter, which attaches and detaches these
     * same view instances instead of inflating new ones.
     */
    private List<View> viewList = new ArrayList<>();

    @Override
    public void setWindowFlag() {
        // Hides the status bar for a full-screen guide, then lets the base class apply its own
        // window flags.
        ScreenUtils.hideStatusBar(this);
        super.setWindowFlag();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initViewPager();
    }

    /**
     * Message 0 makes iv_qx visible. Because the show goes through the queue, removeMessages(0)
     * can cancel it when the user swipes off the last page before it is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ivQx.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void initViewPager() {

        for (int i = 0; i < layouts.length; i++) {
            // Inflated with a null parent so the view stays unattached;
            // GuideAdapter.instantiateItem adds it to the pager later.
            View view = LayoutInflater.from(this).inflate(layouts[i], null);
            viewList.add(view);
        }

        viewPager.setAdapter(new GuideAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three layouts only position 2 posts message 0. Positions 0 and 1 cancel any
                // pending show and make iv_qx INVISIBLE, which keeps its layout space.
                if (position == viewList.size() - 1) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.removeMessages(0);
                    ivQx.setVisibility(View.INVISIBLE);
                }
                // Each position maps to one radio button. A position with no case leaves the
                // previous button checked, so a new layout also needs a case here.
                switch (position) {
                    case 0:
                        rdg_progress.check(R.id.rdb_welcome_a);
                        break;
                    case 1:
                        rdg_progress.check(R.id.rdb_welcome_b);
                        break;
                    case 2:
                        rdg_progress.check(R.id.rdb_welcome_c);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_qx)
    void setIvQx() {
        // Once this flag is true, WelcomeActivity sends message 1 (MainActivity) instead of
        // message 0 (this guide).
        UtilSharedPreference.saveBoolean(getApplicationContext(), "isFrist", true);
        IntentUtils.startActivityAndFinish(this, MainActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Pages are prebuilt views, and the view itself serves as the page key, so isViewFromObject
     * only needs an identity check.
     */
    class GuideAdapter extends PagerAdapter {

        private List<View> imageViews;

        public GuideAdapter(List<View> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = imageViews.get(position);
            // The same view instance is reused, so destroyItem must remove it from the container
            // before it can be added here again.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }
}
