/*
 * Shows the conversation list, read newest first from the local database, with a fixed
 * announcement row at the top. lazyLoad runs again on every resume. It asks the presenter for
 * system messages if no announcement title is stored yet, and otherwise reads the database
 * directly. The presenter calls back into getData when its requests finish. A tap opens either the
 * system message screen or a chat with that user.
 */
package com.valtalia.reddog.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.sunshine.dao.db.MessageBeanDao;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.message.send.SendMessageActivity;
import com.valtalia.reddog.activity.message.system.MessageSystemActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageBean;

import java.util.List;

/**
 * 消息
 */
@RequiresPresenter(MessagePresenter.class)
public class MessageFragment extends RxBaseLazyFragment<MessagePresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    MessageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isRefreshAlways(true);
        initWidget();
    }

    @Override
    protected void lazyLoad() {
        // An id of 0 stops all loading here.
        if (App.getInstance().getUserBean().getId() == 0) {
            return;
        }
        // An empty stored title means system messages were never fetched. The presenter stores
        // them and then calls getData(true) itself.
        if (TextUtils.isEmpty((PreferencesUtils.getString("sp_message_system_title", "")))) {
            getPresenter().getSystemMessageList();
        } else {
            getData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    public void getData(boolean isLoad) {
        List<MessageBean> list = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .orderDesc(MessageBeanDao.Properties.Create_at)
                .list();
        // Only an empty table with isLoad true triggers a fetch of the first 50 conversations. The
        // presenter answers with getData(false), so an empty reply cannot start another fetch.
        if (list.size() == 0 && isLoad) {
            getPresenter().getList("1", 50);
        }
        setData(list);
    }

    private void initWidget() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(MessageBean messageBean) {
                // Uid -1 marks the announcement row built in setData.
                if (messageBean.getUid() == -1) {
                    MessageSystemActivity.startActivity(getActivity());
                } else {
                    SendMessageActivity.startActivity(getActivity(), messageBean.getUid(),
                            messageBean.getName(), messageBean.getAvatar());
                }
            }
        });
    }

    /**
     * Inserts the announcement row at index 0 of the given list, so the list must be modifiable.
     * Its time is set only when the stored value is not -1; otherwise create_at is left unset.
     */
    public void setData(List<MessageBean> list) {
        MessageBean messageBean = new MessageBean();
        messageBean.setUid(-1);
        messageBean.setName("红狗公告");
        messageBean.setMsg(PreferencesUtils.getString("sp_message_system_title", "红狗福利多多，了解一下！"));
        long time = PreferencesUtils.getLong("sp_message_system_time");
        if (time != -1) {
            messageBean.setCreate_at(time);
        }
        messageBean.setIsNew(PreferencesUtils.getBoolean("sp_message_system_new") ? 1 : 0);
        list.add(0, messageBean);
        adapter.setData(list);
    }

}
