/*
 * Shows one or more images as swipeable full-screen pages with a row of dots marking the current
 * page. Both startActivity overloads put a comma-joined string of image addresses and a starting
 * index into the launch bundle. initViews reads them back, and initViewPager splits the string
 * into one ImageView page and one RadioButton dot per entry. The dots are added in the same order
 * as the pages, so a page index is also the index of its dot. A page listener checks the matching
 * dot whenever the shown page changes.
 */
package com.valtalia.reddog.activity.redenvelope.imgs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideImgActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rdg_progress)
    RadioGroup rdg_progress;

    private List<View> viewList = new ArrayList<>();

    String pic;
    int position;

    /**
     * pic is split on commas later, so a string that already holds comma-separated entries also
     * opens as several pages.
     */
    public static void startActivity(Activity activity, String pic,int position) {
        Bundle bundle = new Bundle();

        bundle.putString("pic", pic);
        bundle.putInt("position",position);
        IntentUtils.startActivity(activity, GuideImgActivity.class, bundle);
    }

    /**
     * Builds "a,b,c" from ["a","b","c"]: the first entry is taken as is and each later one is
     * appended after a comma, so no entry may contain a comma.
     */
    public static void startActivity(Activity activity, List<String> list,int position) {
        Bundle bundle = new Bundle();

        // Pictures are passed as a single comma-separated string
        String pic="";
        for (int i = 0; i < list.size(); i++) {
            if(i==0)
               pic=list.get(i);
            else
               pic=pic+","+list.get(i);
        }

        bundle.putString("pic", pic);
        bundle.putInt("position",position);
        IntentUtils.startActivity(activity, GuideImgActivity.class, bundle);
    }

    @Override
    public void setWindowFlag() {
        // The status bar is hidden before the base class applies its own window setup.
        ScreenUtils.hideStatusBar(this);
        super.setWindowFlag();
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        backActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_img;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        pic = getIntent().getStringExtra("pic");
        // Defaults to the first page when no index was passed.
        position=getIntent().getIntExtra("position",0);

        initViewPager();
    }

    private void initViewPager() {
        // Each comma-separated piece becomes one page and one dot, so the two counts always match.
        String[] pics = pic.split(",");
        for (int i = 0; i < pics.length; i++) {
            ImageView imageView = new ImageView(this);
            GlideUtils.loadImg(this, imageView, pics[i]);
            viewList.add(imageView);

            // Each dot is an 8dp square with 5dp on its left and right.
            LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_8)
                    , getResources().getDimensionPixelOffset(R.dimen.dp_8));
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_5), 0
                    , getResources().getDimensionPixelOffset(R.dimen.dp_5), 0);

            RadioButton radioButton=new RadioButton(this);
            // Clearing the button drawable removes the stock radio circle, so the background
            // selector alone draws the dot in its checked and unchecked states.
            radioButton.setButtonDrawable(null);
            radioButton.setBackgroundResource(R.drawable.chk_r100_white_gray);
            radioButton.setLayoutParams(params);
            // Dot i becomes child i of the group, which is what the getChildAt(position) lookups
            // below rely on.
            rdg_progress.addView(radioButton);
        }

        viewPager.setAdapter(new GuideAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot is found by page index, so the group must hold exactly one child per
                // page.
                rdg_progress.check(rdg_progress.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager clamps an out-of-range index into the valid page range, so the dot lookup
        // after this uses a valid child.
        viewPager.setCurrentItem(position);
        // No page change is reported for the first page, so its dot is checked here.
        rdg_progress.check(rdg_progress.getChildAt(viewPager.getCurrentItem()).getId());
    }

    /**
     * Pages are the prebuilt views themselves, used as their own keys, so isViewFromObject is an
     * identity check and instantiateItem and destroyItem just add and remove the same view.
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
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = imageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the list rather than through object, which is the same view
            // because instantiateItem returned it.
            container.removeView(imageViews.get(position));
        }
    }


}
