/*
 * Shows the current user's fans or followed users, depending on the int "type" passed in the
 * launch bundle. initViews reads the type and sets up the list, then asks FansPresenter for data;
 * the presenter calls back setData, which hands the list to FansAdapter. Tapping a row opens
 * MyReleaseActivity for the other user's id.
 */
package com.valtalia.reddog.activity.user.fans;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.FollowBean;

import java.util.List;

/**
 * 粉丝/关注
 */
@RequiresPresenter(FansPresenter.class)
public class FansActivity extends BaseActivity<FansPresenter> {

    /**
     * Type 1 lists fans; initViews reads this "type" extra back, so both sides must use the same
     * key.
     */
    public static void startActivity(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtils.startActivity(activity, FansActivity.class, bundle);
    }


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    FansAdapter adapter;
    int type;
    @Override
    public int getLayoutId() {
        return R.layout.activity_me_fans;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra falls back to 1, so the screen then shows fans.
        type = getIntent().getIntExtra("type", 1);
        initWidget();
    }

    private void initWidget() {
        // Type 1 gives the fans title; every other value gives the following title.
        setToolBarInfo(type == 1 ? "我的粉丝" :"我的关注", true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same type, so row content and click targets follow the title.
        adapter = new FansAdapter(this, type);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(FollowBean bean) {
                // For fans the tapped person's id is in getFid; for followed users it is in
                // getUid.
                MyReleaseActivity.startActivity(FansActivity.this, type == 1 ? bean.getFid() : bean.getUid());
            }
        });
        // The request is sent only after the adapter exists, because setData writes straight into
        // it.
        getPresenter().myFansList(type);
    }

    /**
     * Replaces the whole list; there is no paging on this screen.
     */
    public void setData(List<FollowBean> list) {
        adapter.setData(list);
    }
}
