/*
 * Runs a one-to-one chat with the user whose id, name and avatar arrive in the launch bundle. On
 * start it marks that conversation read in the local database, sets up the list and loads page 1
 * of the history. Each pull-to-refresh loads the next page, since pager rises after every setList.
 * Sent text, and incoming messages delivered by broadcast, are appended to the list and written as
 * the conversation's latest message. The receiver registered in initWidget is unregistered in
 * onDestroy.
 */
package com.valtalia.reddog.activity.message.send;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.sunshine.dao.db.MessageBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.MessageBean;
import com.valtalia.reddog.bean.MessageInfoBean;
import com.valtalia.reddog.utils.Config;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

/**
 * 聊天详情
 */
@RequiresPresenter(SendMessagePresenter.class)
public class SendMessageActivity extends BaseActivity<SendMessagePresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.txt_message)
    EditText txt_message;


    SendMessageAdapter adapter;

    public static void startActivity(Activity activity, int id, String name, String head) {
        // Opening a chat with the current user's own id does nothing.
        if (id == App.getInstance().getUserBean().getId()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        bundle.putString("avatar", head);
        IntentUtils.startActivity(activity, SendMessageActivity.class, bundle);
    }

    int id;
    String name;
    String avatar;
    /**
     * Page number for the next history request; it starts at 1 and is bumped in setList.
     */
    int pager = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_send;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing id falls back to 0.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        // Passing null keeps the stored text; it only clears the unread flag and refreshes the
        // name and avatar.
        updateDatabase(null);
        initWidget();
        getPresenter().getList(id, pager, 20);
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        String message = txt_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        getPresenter().sendMessage(id, message);
        // The database and list are updated right after the send request is issued, without
        // waiting for the server's reply.
        onSendSuccess();
    }

    public void onSendSuccess() {
        // Reads the text box again, so this must run before the box is cleared on the last line.
        updateDatabase(txt_message.getText().toString().trim());
        updateAdapter(txt_message.getText().toString().trim(), true);
        txt_message.setText("");
    }

    private void initWidget() {
        setToolBarInfo(name, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new SendMessageAdapter(this, avatar);
        recycler_view.setAdapter(adapter);
        registerReceiver(broadcastReceiver, Config.initFilter());
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getList(id, pager, 20);
            }
        });
    }

    public void setList(List<MessageInfoBean> list) {
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
        // On page 1 the view jumps to the last row. For later pages, row list.size() is pinned at
        // the top with zero offset; for example, 20 received rows puts row 20 at the top.
        if (pager == 1) {
            recycler_view.scrollToPosition(adapter.getContentCount() - 1);
        } else {
            recycler_view.scrollToPosition(list.size());
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(list.size(), 0);
        }
        pager += 1;
    }

    void updateDatabase(String content) {
        MessageBean messageBean = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.Uid.eq(id))
                .unique();
        // With no stored row for this uid, a new one is made with the current time as create_at.
        // An existing row keeps its original time.
        if (messageBean == null) {
            messageBean = new MessageBean();
            messageBean.setUid(id);
            messageBean.setMsg(content);
            messageBean.setCreate_at(System.currentTimeMillis());
        }
        messageBean.setIsNew(0);
        messageBean.setName(name);
        messageBean.setAvatar(avatar);
        if (content != null)
            messageBean.setMsg(content);
        App.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(messageBean);
        // This broadcast carries no data extra, so this activity's own receiver skips it.
        sendBroadcast(new Intent(Config.MESSAGE_TALK));
    }

    void updateAdapter(String content, boolean isSend) {
        MessageInfoBean messageInfoBean = new MessageInfoBean();
        // isSend sets the direction: sent messages go from the current user to the partner, and
        // received ones go the other way.
        if (isSend) {
            messageInfoBean.setSuid(App.getInstance().getUserBean().getId());
            messageInfoBean.setGuid(id);
        } else {
            messageInfoBean.setSuid(id);
            messageInfoBean.setGuid(App.getInstance().getUserBean().getId());
        }
        messageInfoBean.setCreateAt(System.currentTimeMillis());
        messageInfoBean.setMessage(content);
        adapter.addData(messageInfoBean);
        recycler_view.scrollToPosition(adapter.getContentCount() - 1);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getStringExtra("data");
            switch (action) {
                case Config.MESSAGE_TALK:
                    // Empty data, such as the broadcast from updateDatabase, is ignored, as are
                    // messages for other users. A match marks the chat read and appends the text
                    // as a received message.
                    if (!TextUtils.isEmpty(data)) {
                        MessageBean messageBean = GsonUtil.GsonToBean(data, MessageBean.class);
                        if (messageBean.getUid() == id) {
                            updateDatabase(null);
                            updateAdapter(messageBean.getMsg(), false);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make any later call skip unregistering.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

}
