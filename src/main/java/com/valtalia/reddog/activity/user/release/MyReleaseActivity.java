/*
 * Shows a user's profile header above a paged list of the red envelopes that user has published.
 * The uid passed in the launch bundle decides whether this is the signed-in user's own profile or
 * another user's. initWidget inflates the header by hand and points the header views, plus the
 * inherited toolbar, title and back fields, at it. It then sets up the own-profile or
 * other-profile controls before attaching header, footer and adapter. Finally it requests the
 * profile and the first page together. The presenter answers through setUserInfo, setData,
 * openRedSuccess and the two follow callbacks.
 */
package com.valtalia.reddog.activity.user.release;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.activity.user.fans.FansActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.List;

@RequiresPresenter(MyReleasePresenter.class)
public class MyReleaseActivity extends BaseActivity<MyReleasePresenter> {

    /**
     * The target user id travels in the bundle under "uid", and initViews reads it back.
     */
    public static void startActivity(Activity activity,int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        IntentUtils.startActivity(activity, MyReleaseActivity.class, bundle);
    }

    /**
     * Header views. initWidget fills them with findViewById because they live in the inflated
     * header, not in the activity layout.
     */
    ImageView img_user_head;
    TextView txt_user_invitation_code;
    TextView txt_user_name;
    TextView txt_user_attention;
    TextView txt_user_fans;
    TextView btn_send_message;
    TextView btn_attention;
    LinearLayout layout_me;
    LinearLayout layout_other;
    private int uid;
    /**
     * Profile of the shown user. It stays null until setUserInfo runs.
     */
    UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_release;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    MyReleaseAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives uid 0. That value then drives both the own-profile check and every
        // request.
        uid = getIntent().getIntExtra("uid", 0);

        initWidget();
    }

    private void initWidget() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyReleaseAdapter(this);
        adapter.setOnItemClickListener(new MyReleaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(RedEnvelopeBean bean) {
                getPresenter().getRedInfo(bean.getId());
            }
        });

        // Inflated with no parent, so the layout parameters of the XML root are not applied. The
        // next line sets full width and wrap-content height instead.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.head_my_release, null);
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txt_user_invitation_code = (TextView) headView.findViewById(R.id.txt_user_invitation_code);
        img_user_head = (ImageView) headView.findViewById(R.id.img_user_head);
        txt_user_name = (TextView) headView.findViewById(R.id.txt_user_name);
        txt_user_attention = (TextView) headView.findViewById(R.id.txt_user_attention);
        txt_user_fans = (TextView) headView.findViewById(R.id.txt_user_fans);
        // The inherited toolbar, title and back fields point into the header, so they scroll with
        // the list instead of staying fixed.
        toolbar = (Toolbar) headView.findViewById(R.id.toolbar);
        txt_title = (TextView) headView.findViewById(R.id.txt_title);
        img_back = (ImageView) headView.findViewById(R.id.img_back);
        btn_send_message = (TextView) headView.findViewById(R.id.btn_send_message);
        btn_attention = (TextView) headView.findViewById(R.id.btn_attention);
        layout_me = (LinearLayout) headView.findViewById(R.id.layout_me);
        layout_other = (LinearLayout) headView.findViewById(R.id.layout_other);

        // Own profile when uid matches the signed-in user. The follow and fan counts then open
        // FansActivity, and layout_other is hidden.
        if(uid == App.getInstance().getUserBean().getId()){
            layout_me.setVisibility(View.VISIBLE);
            LinearLayout ll_attention = (LinearLayout) headView.findViewById(R.id.ll_attention);
            LinearLayout ll_fans = (LinearLayout) headView.findViewById(R.id.ll_fans);
            ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FansActivity.startActivity(MyReleaseActivity.this, 2);
                }
            });
            ll_fans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FansActivity.startActivity(MyReleaseActivity.this, 1);
                }
            });
            layout_other.setVisibility(View.GONE);
            txt_title.setText("我的发布");
        } else {
            layout_me.setVisibility(View.GONE);
            layout_other.setVisibility(View.VISIBLE);
            txt_title.setText("个人发布");
            // Follow state is read only from the local database. Any FollowBean of the current
            // user with this uid counts as followed.
            List<FollowBean> list = App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder().where(FollowBeanDao.Properties.Uid.eq(uid), FollowBeanDao.Properties.Fid.eq(App.getInstance().getUserBean().getId())).list();
            // The label depends only on the row count: zero matching rows gives "关注", and one or
            // more gives "已关注".
            String attentionName = "";
            if (list.size() == 0) {
                attentionName = "关注";
            } else {
                attentionName = "已关注";
            }
            btn_attention.setText(attentionName);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backActivity();
            }
        });

        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on userBean, which is set only when setUserInfo runs after getUserInfo
                // replies; until then the tap does nothing.
                if (userBean == null) return;
                SendMessageActivity.startActivity(MyReleaseActivity.this, userBean.getId(), userBean.getRealName(), userBean.getAvatar());
            }
        });

        btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current text decides the action: "关注" subscribes, and any other
                // text unsubscribes. The text changes only in the success callbacks, so a failed
                // request leaves both the label and the next action unchanged.
                if ("关注".equals(btn_attention.getText())) {
                    getPresenter().subscribe(uid);
                } else {
                    getPresenter().unsubscribe(uid);
                }

            }
        });

        // Header and load-more footer are configured before setAdapter. Later pages for this uid
        // come through loadMore.
        adapter.setHeaderView(headView);
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                getPresenter().getList(uid,lastId, top);
            }
        });
        recycler_view.setAdapter(adapter);

        // Profile and first page are requested together and may reply in either order; setUserInfo
        // and setData touch different views.
        getPresenter().getUserInfo(uid);
        getPresenter().getList(uid,String.valueOf(adapter.page), adapter.top);
    }

    public void setData(List<RedEnvelopeBean> list){
        adapter.setData(list);
    }

    public void openRedSuccess(String result){
        RedEnvelopeActivity.startActivity(this,result,false);
    }

    /**
     * Fills the header and stores the user so the send-message button can use it.
     */
    public void setUserInfo(UserBean userBean) {
        this.userBean = userBean;
        GlideUtils.loadImg(this, img_user_head, userBean.getAvatar());
        txt_user_name.setText(userBean.getRealName());
        txt_user_attention.setText(String.valueOf(userBean.getFollow()));
        txt_user_fans.setText(String.valueOf(userBean.getFans()));
        // The invitation code is shown after a fixed label prefix.
        txt_user_invitation_code.setText("红狗号：" + userBean.getCode());
    }

    /**
     * Called after a successful follow. The new text also makes the next tap unfollow.
     */
    public void onSubscribeSuccess() {
        btn_attention.setText("已关注");
    }

    /**
     * Called after a successful unfollow. The new text makes the next tap follow again.
     */
    public void onUnsubscribeSuccess() {
        btn_attention.setText("关注");
    }

}
