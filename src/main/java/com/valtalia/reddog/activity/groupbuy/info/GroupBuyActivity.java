/*
 * Shows one group-buy listing: initViews reads the id from the launch intent and asks
 * GroupBuyPresenter for the details, and the presenter's parsed response comes back through
 * setData. setData fills the header, loads the web page after a delay, builds the picture pager
 * and sets the follow button from the local follow table. The user, message and attention clicks
 * wait until groupBuyBean is set. The attention button's current label picks subscribe or
 * unsubscribe, and the presenter's success callbacks flip the label.
 */
package com.valtalia.reddog.activity.groupbuy.info;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.buy.GroupBuyOrderActivity;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.redenvelope.imgs.GuideImgActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.GroupBuyBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(GroupBuyPresenter.class)
public class GroupBuyActivity extends BaseActivity<GroupBuyPresenter>{
    
    @BindView(R.id.txt_title)
    TextView txt_title;
    
    @BindView(R.id.txt_price)
    TextView txt_price;
    
    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.txt_user_name)
    TextView txt_user_name;

    @BindView(R.id.webview)
    WebView webview;
    
    @BindView(R.id.view_pager_img)
    ViewPager view_pager_img;

    @BindView(R.id.txt_position)
    TextView txt_position;
    
    /**
     * One ImageView per URL in getPicTop, in order; GuideAdapter pages over this list and its size
     * is the page count shown in txt_position.
     */
    private List<ImageView> viewList = new ArrayList<>();
    
    @BindView(R.id.btn_attention)
    TextView btn_attention;

    
    /**
     * Group-buy id from the launch intent, 0 when the extra is absent; it is used for the info
     * request, the web page and the order screen.
     */
    int id;
    GroupBuyBean groupBuyBean;
    
    /**
     * Stores the id under the key "id", which initViews reads back with getIntExtra.
     */
    public static void startActivity(Activity activity, int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        IntentUtils.startActivity(activity, GroupBuyActivity.class, bundle);
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("id", 0);
        initWidget();
        // JavaScript is switched on before any page is loaded; on API 21 and above, mixed content
        // runs in compatibility mode, so an HTTPS page may still load some HTTP resources.
        webview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    
    private void initWidget(){
        // The request is asynchronous, so the view fields are filled later, in setData, when the
        // presenter gets a successful response.
        getPresenter().getInfo(id);   
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick(){
        backActivity();
    }
    
    @OnClick(R.id.btn_buy)
    void onBtnBuyClick(){
        // Uses the intent id rather than groupBuyBean, so buying works even before the details
        // have loaded.
        GroupBuyOrderActivity.startActivity(this,id);
    }
    
    public void setData(final GroupBuyBean bean){
        groupBuyBean = bean;
        txt_title.setText(bean.getTitle());
        // The value from ArithUtil.mul is formatted with two decimals, so a price of 12.5 is shown
        // as ￥:12.50.
        txt_price.setText("￥:"+String.format("%.2f", ArithUtil.mul(bean.getPrice(),1)));
        GlideUtils.loadImg(this,img_head,bean.getAvatar());
        txt_user_name.setText(bean.getUserName());

        // A no-argument Handler posts to the Looper of the thread that calls setData, and the page
        // load runs 500 ms later.
        final Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is keyed by the intent id, not by any field of the bean.
                webview.loadUrl("https://api.shop.example/web/groupbuying.html?id="+id);
            }
        }, 500);

        // Each picture URL gets a new ImageView with its image loaded, and the label starts at
        // 1/size, so three pictures give 1/3.
        List<String> list = bean.getPicTop();
        for (int i = 0;i < list.size();i ++){
            ImageView img = new ImageView(this);
            GlideUtils.loadImg(this,img,list.get(i));
            viewList.add(img);
        }
        txt_position.setText("1/"+viewList.size());
        view_pager_img.setAdapter(new GuideAdapter(viewList));
        view_pager_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                    // Page indexes start at 0, so with three pictures index 2 shows 3/3.
                    txt_position.setText((i+1)+"/"+viewList.size());
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Any follow row of the current user whose uid equals the publisher's uid marks the button as
        // followed.
        List<FollowBean> followBeans = App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder().where(FollowBeanDao.Properties.Uid.eq(bean.getUid()), FollowBeanDao.Properties.Fid.eq(App.getInstance().getUserBean().getId())).list();
        // With no matching row the button keeps the unfollowed label, and onAttentionClick later
        // reads that label to choose its request.
        if (followBeans.size() == 0)
            btn_attention.setText("关注");
        else
            btn_attention.setText("已关注");

    }
    
    @OnClick(R.id.btn_user)
    void onBtnUserClick(){
        // groupBuyBean is only assigned in setData, so this handler and the two below do nothing
        // until the info request has completed.
        if (groupBuyBean == null) return;
        MyReleaseActivity.startActivity(this,groupBuyBean.getUid());
    }

    @OnClick(R.id.btn_send_message)
    void onSendMessageClick(){
        if (groupBuyBean == null) return;
        SendMessageActivity.startActivity(this,groupBuyBean.getUid(),groupBuyBean.getRealName(),groupBuyBean.getAvatar());
    }


    @OnClick(R.id.btn_attention)
    void onAttentionClick(){
        if (groupBuyBean == null) return;
        // The label text, not a stored flag, decides the request: the unfollowed label sends a
        // subscribe, and any other text sends an unsubscribe.
        if ("关注".equals(btn_attention.getText())){//关注
            getPresenter().subscribe(groupBuyBean.getUid());
        }else {//取消关注
            getPresenter().unsubscribe(groupBuyBean.getUid());
        }
    }

    /**
     * 关注成功
     */
    public void onSubscribeSuccess(){
        Log.i(TAG, "onSubscribeSuccess: 关注成功");
        // Only the label changes here; the presenter has already stored the local follow row.
        btn_attention.setText("已关注");
    }

    /**
     * 取消关注成功
     */
    public void onUnsubscribeSuccess(){
        Log.i(TAG, "onUnsubscribeSuccess: 取消关注成功");
        // The presenter deletes the matching local rows before calling this.
        btn_attention.setText("关注");
    }
    
    /**
     * Pages over the prebuilt ImageViews; each page's key object is the view itself, so
     * isViewFromObject compares by identity.
     */
    class GuideAdapter extends PagerAdapter {
        private List<ImageView> imageViews;

        public GuideAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same ImageView instance is added again each time its page is created;
            // destroyItem removes it from the container, so it has no parent when it is added
            // back.
            View view = imageViews.get(position);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size picture list at the tapped page's index.
                    GuideImgActivity.startActivity(GroupBuyActivity.this,groupBuyBean.getPicTop(),position);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }


    @Override
    public int getLayoutId() {
        // Layout resource for this screen; it must contain every id the view binding looks up,
        // because those lookups are required.
        return R.layout.activity_group_buy;
    }
}
