/*
 * Shows one red envelope's details from a JSON string passed in the launching intent: sender
 * avatar and amount, receivers' avatars, a status text, the description, a picture grid, the send
 * time, an optional ad image and a follow button. When the caller asks for the countdown, a
 * six-second DownTimer keeps both back paths closed through isBack until it finishes. Follow and
 * unfollow go through RedEnvelopePresenter, which calls back onSubscribeSuccess or
 * onUnsubscribeSuccess to flip the button text, and onAttentionClick reads that text as the follow
 * state. The other buttons open the message, sender release, receive, ad and share screens.
 */
package com.valtalia.reddog.activity.redenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.DateUtils;
import com.valtalia.library.widget.CircleImageView;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.redenvelope.imgs.GuideImgActivity;
import com.valtalia.reddog.activity.redenvelope.receive.RedReceiveActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GlideUtils;
import com.valtalia.reddog.utils.GsonUtil;
import com.valtalia.reddog.utils.ShareUtils;
import com.valtalia.reddog.view.LaybelLayout;

import java.util.List;

/**
 * description:红包详情
 */
@RequiresPresenter(RedEnvelopePresenter.class)
public class RedEnvelopeActivity extends BaseActivity<RedEnvelopePresenter> {

    /**
     * Read by onBackPressed and backActivity; it is false only while the countdown runs and turns
     * true in DownTimer.onFinish, or at once when no countdown is requested.
     */
    private boolean isBack;//是否可以退出
    /**
     * Countdown length and tick interval for DownTimer, both in milliseconds.
     */
    private final static int MAX_S = 6 * 1000;
    private final static int COUNT_S = 1 * 1000;

    @BindView(R.id.img_head) ImageView img_head;//头像
    @BindView(R.id.txt_money) TextView txt_money;//红包金额
    @BindView(R.id.layout_img_head) LinearLayout layout_img_head;//领取红包用户
    @BindView(R.id.txt_detail) TextView txt_detail;//红包描述
    @BindView(R.id.layout_img) LaybelLayout layout_img;//红包图片
    @BindView(R.id.txt_time) TextView txt_time;//发包时间
    @BindView(R.id.img_ad) ImageView img_ad;//广告
    @BindView(R.id.btn_attention) TextView btn_attention;//关注
    @BindView(R.id.txt_status) TextView txt_status;//红包状态
    @BindView(R.id.tv_count) TextView tvCount;//倒计时

    /**
     * Parsed from the intent's data extra in initViews; every view and click handler reads it, so
     * it must be set before initWidget runs.
     */
    RedEnvelopeBean mRedEnvelopeBean;

    /**
     * Picture URLs split from the envelope's pic string; the grid adapter indexes into it by
     * position.
     */
    String[] imgs;
    /**
     * The dialog currently shown for sharing; each option clears it after dismissing, and each
     * share click builds a new one.
     */
    private Dialog shareDialog;
    boolean needShow;//是否需要倒计时

    /**
     * Created only when needShow is true, which is why onDestroy checks it for null before
     * cancelling.
     */
    public DownTimer timer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    /**
     * Launches this screen with the envelope serialized as a JSON string under data; needShow
     * chooses whether the exit countdown runs.
     */
    public static void startActivity(Activity activity, String data,boolean needShow) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putBoolean("needShow", needShow);
        IntentUtils.startActivity(activity, RedEnvelopeActivity.class, bundle);
    }

    @Override
    public void initViews(Bundle bundle) {
        // The extras are read before initWidget because it depends on both needShow and
        // mRedEnvelopeBean.
        String data = getIntent().getStringExtra("data");
        needShow = getIntent().getBooleanExtra("needShow", false);
        mRedEnvelopeBean = GsonUtil.GsonToBean(data, RedEnvelopeBean.class);
        initWidget();
        init();
    }

    private void initWidget() {

        // With the countdown, the toolbar is set up with false and is switched to true only in
        // DownTimer.onFinish, in step with isBack.
        if(needShow){
            tvCount.setVisibility(View.VISIBLE);
            setToolBarInfo("红包信息",false);
            timer=new DownTimer(MAX_S,COUNT_S);
            timer.start();
            isBack=false;
        }else{
            setToolBarInfo("红包信息",true);
            isBack=true;
        }

        GlideUtils.loadImg(this, img_head, mRedEnvelopeBean.getAvatar());
        // Starts from the envelope's total amount with two decimals, e.g. 3.5 becomes 3.50; the
        // loop below replaces it with the current user's own share if they are among the
        // receivers.
        txt_money.setText(String.format("%.2f", mRedEnvelopeBean.getMoney()));

        boolean isReceived = false;
        // Adds one 40dp round avatar with a 5dp end margin for each receiver, and checks whether
        // the current user's id is among them.
        for (RedEnvelopeBean.ReceiveInfoBean receiveInfoBean : mRedEnvelopeBean.getReceiveInfo()) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_40), getResources().getDimensionPixelOffset(R.dimen.dp_40));
            layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_5), 0);
            CircleImageView imgHead = new CircleImageView(this);
            imgHead.setLayoutParams(layoutParams);
            GlideUtils.loadImg(this, imgHead, receiveInfoBean.getbAvatar());
            layout_img_head.addView(imgHead);

            if(receiveInfoBean.getUid()== App.getInstance().getUserBean().getId()){
                isReceived = true;
                txt_money.setText(String.format("%.2f", receiveInfoBean.getPrice()));
            }
        }
        // Having received wins over the remaining count, so a user who took a share sees the saved
        // text even while others can still grab.
        if(isReceived){
            txt_status.setText("已存入零钱");
        }else if(mRedEnvelopeBean.getLaveNumber()>0){
            txt_status.setText("红包派发中");
        }else {
            txt_status.setText("红包被抢光了");
        }

        txt_detail.setText(mRedEnvelopeBean.getDescription());
        // One grid cell per comma-separated entry of pic; an empty pic has none.
        imgs = TextUtils.isEmpty(mRedEnvelopeBean.getPic()) ? new String[0] : mRedEnvelopeBean.getPic().split(",");
        layout_img.setAdapter(new LaybelLayout.Adapter(imgs.length) {
            @Override
            public View getView(int position) {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_110), getResources().getDimensionPixelOffset(R.dimen.dp_110));
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_6));
                // In a three-wide grid, positions 1, 4 and 7 form the middle column and get 5dp
                // side margins; position 0 gives -1 % 3 = -1 in Java, so it gets none.
                if ((position - 1) % 3 == 0) {
                    layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_5));
                    layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_5));
                }
                ImageView imageView = new ImageView(RedEnvelopeActivity.this);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.loadImg(RedEnvelopeActivity.this, imageView, imgs[position]);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole pic string plus the tapped index, so the image viewer
                        // can page through all the pictures.
                        GuideImgActivity.startActivity(RedEnvelopeActivity.this, mRedEnvelopeBean.getPic(), position);
                    }
                });
                return imageView;
            }
        });
        // createAt is shown as month-day hour:minute.
        txt_time.setText(DateUtils.longToString(mRedEnvelopeBean.getCreateAt(), "MM-dd HH:mm"));

        // Only the first ad entry is shown. With no entries the ad image is GONE, and a GONE view
        // takes no clicks, so onAdClick cannot fire.
        if (mRedEnvelopeBean.getAdPageEntities() != null && mRedEnvelopeBean.getAdPageEntities().size() > 0) {
            Glide.with(this).load(mRedEnvelopeBean.getAdPageEntities().get(0).getPic()).into(img_ad);
        } else {
            img_ad.setVisibility(View.GONE);
        }

        // Follow state comes from the local DAO by author uid and current user, not from the
        // server; any matching row shows "已关注".
        List<FollowBean> list = App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder().where(FollowBeanDao.Properties.Uid.eq(mRedEnvelopeBean.getUid()), FollowBeanDao.Properties.Fid.eq(App.getInstance().getUserBean().getId())).list();
        btn_attention.setText(list.size()==0?"关注":"已关注");
    }

    /**
     * Runs the exit lock. Each tick shows the whole seconds left, rounded down (5999 ms shows 5),
     * and finishing hides the counter and allows leaving.
     */
    class DownTimer extends CountDownTimer{
        public DownTimer( long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCount.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvCount.setVisibility(View.INVISIBLE);
            setToolBarInfo("红包信息",true);
            isBack=true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from touching the views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R.id.btn_send_message)
    void onSendMessageClick() {
        SendMessageActivity.startActivity(this, mRedEnvelopeBean.getUid(), mRedEnvelopeBean.getRealName(), mRedEnvelopeBean.getAvatar());
    }

    @OnClick(R.id.img_ad)
    void onAdClick() {
        // Reached only when img_ad is visible, which means there is at least one ad entry.
        BaseH5Activity.startActivity(this, "", mRedEnvelopeBean.getAdPageEntities().get(0).getUrl());
    }

    @OnClick(R.id.img_head)
    void onBtnUserClick() {
        MyReleaseActivity.startActivity(this, mRedEnvelopeBean.getUid());
    }

    @OnClick(R.id.btn_attention)
    void onAttentionClick() {
        // The button text is the follow state: initWidget sets it from the local DAO, and the
        // presenter callbacks update it.
        if ("关注".equals(btn_attention.getText())) {
            getPresenter().subscribe(mRedEnvelopeBean.getUid());
        } else {
            getPresenter().unsubscribe(mRedEnvelopeBean.getUid());
        }
    }

    public void onSubscribeSuccess() {
        btn_attention.setText("已关注");
    }

    public void onUnsubscribeSuccess() {
        btn_attention.setText("关注");
    }

    @OnClick(R.id.btn_share)
    void onShareClick() {
        // The share link carries the current user id and the envelope id as query parameters.
        String url = "https://api.redshare.example/web/share.html?userid="+App.getInstance().getUserBean().getId()+"&hbid="+mRedEnvelopeBean.getId();
        shareDialog = ShareUtils.showDialogResult(this, R.layout.dialog_share, 1);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);

        // 0: 微信好友
        shareDialog.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDialog = null;
                App.getInstance().getApi().sendReq(ShareUtils.share(RedEnvelopeActivity.this, 0, "您有一条红包消息，请查阅", mRedEnvelopeBean.getDescription(), url));
            }
        });
        // 1: 朋友圈
        shareDialog.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDialog = null;
                App.getInstance().getApi().sendReq(ShareUtils.share(RedEnvelopeActivity.this, 1, "您有一条红包消息，请查阅", mRedEnvelopeBean.getDescription(), url));
            }
        });
        shareDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        });
        shareDialog.show();
    }

    @OnClick(R.id.btn_receive)
    void onToReceiveClick(){
        RedReceiveActivity.startActivity(this,mRedEnvelopeBean);
    }


    @Override
    public void onBackPressed() {
        // The system back key and the toolbar back both go through this same isBack check.
        if(!isBack){
            Toast.makeText(this, "最少要观看5秒才可以退出", Toast.LENGTH_SHORT).show();
        }else{
            IntentUtils.finish(this);
        }
    }

    @Override
    public void backActivity() {
        if(!isBack){
            Toast.makeText(this, "最少要观看5秒才可以退出", Toast.LENGTH_SHORT).show();
        }else{
            IntentUtils.finish(this);
        }
    }

    private void init() {

    }
}
