/*
 * Shows the list of system notices. On start it clears the sp_message_system_new preference, sets
 * up a RecyclerView with MessageSystemAdapter and asks MessageSystemPresenter for the list, which
 * comes back through setList. A broadcast receiver registered during setup reloads the list when a
 * Config.MESSAGE_SYSTEM action arrives, and onDestroy unregisters it. Tapping a notice opens
 * BaseH5Activity with that notice's title and content.
 */
package com.valtalia.reddog.activity.message.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.bean.MessageSystemBean;
import com.valtalia.reddog.utils.Config;

import java.util.List;

@RequiresPresenter(MessageSystemPresenter.class)
public class MessageSystemActivity extends BaseActivity<MessageSystemPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    MessageSystemAdapter adapter;

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, MessageSystemActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Written before the request, so the stored flag is false even if loading the list then
        // fails.
        PreferencesUtils.putBoolean("sp_message_system_new", false);

        initWidget();
        getPresenter().getList();
    }

    private void initWidget() {
        setToolBarInfo("红狗公告", true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageSystemAdapter(this);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new MessageSystemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(MessageSystemBean bean) {
                BaseH5Activity.startActivity(MessageSystemActivity.this, bean.getTitle(), bean.getContext());
            }
        });

        // The receiver is registered here and unregistered in onDestroy; the field is nulled
        // there, so the unregister runs at most once.
        registerReceiver(broadcastReceiver, Config.initFilter());
    }


    /**
     * Replaces the adapter's rows and jumps back to the first item, so a reload started by the
     * broadcast also shows the top of the list.
     */
    public void setList(List<MessageSystemBean> list) {
        adapter.setData(list);
        recycler_view.scrollToPosition(0);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the Config.MESSAGE_SYSTEM action triggers a reload; any other action passed by
            // the filter is ignored.
            switch (action) {
                case Config.MESSAGE_SYSTEM://获取系统消息
                    getPresenter().getList();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_system;
    }
}
