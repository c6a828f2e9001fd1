/*
 * Fetches conversations and system messages for the logged-in user and hands them to the fragment.
 * getList turns each session into a message bean, replaces the whole local message table with
 * those beans, and has the fragment reread it. getSystemMessageList stores the newest system title
 * and time, broadcasts the change, and then has the fragment load.
 */
package com.valtalia.reddog.activity.message;

import android.content.Intent;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageBean;
import com.valtalia.reddog.bean.MessageSystemBean;
import com.valtalia.reddog.bean.SessionBean;
import com.valtalia.reddog.model.MessageModel;
import com.valtalia.reddog.utils.Config;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageFragment> {

    public void getList(String page, int pageSize) {
        MessageModel.getList(App.getInstance().getUserBean().getId(), page, pageSize)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String data) {
                        List<SessionBean> list = GsonUtil.getObjectList(data, SessionBean.class);
                        List<MessageBean> list_messages = new ArrayList<MessageBean>();
                        // Copies each session into a bean field by field; isNew is not set from
                        // the session.
                        for (int i = 0; i < list.size(); i++) {
                            SessionBean sessionBean = list.get(i);
                            MessageBean messageBean = new MessageBean();
                            messageBean.setMsg(sessionBean.getContext());
                            messageBean.setUid(sessionBean.getSuid());
                            messageBean.setName(sessionBean.getRealName());
                            messageBean.setAvatar(sessionBean.getAvatar());
                            messageBean.setCreate_at(sessionBean.getCreateAt());
                            list_messages.add(messageBean);
                        }

                        // The table is cleared before the insert, so conversations missing from
                        // this page vanish locally. insertInTx writes all the rows in one
                        // transaction.
                        App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
                        App.getInstance().getDaoSession().getMessageBeanDao().insertInTx(list_messages);
                        // Passing false keeps getData from fetching again, even when this page was
                        // empty.
                        getView().getData(false);
                    }
                });
    }

    public void getSystemMessageList() {
        MessageModel.messageSystem(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String data) {
                        List<MessageSystemBean> list = GsonUtil.getObjectList(data, MessageSystemBean.class);
                        // Only the first entry is stored, so the server's order decides which
                        // title the fragment shows. A null or empty list skips storing and the
                        // broadcast, but still loads.
                        if (list != null && list.size() > 0) {
                            PreferencesUtils.putString("sp_message_system_title", list.get(0).getTitle());
                            PreferencesUtils.putLong("sp_message_system_time", list.get(0).getCreateAt());
                            Intent intent = new Intent(Config.MESSAGE_SYSTEM);
                            getView().getActivity().sendBroadcast(intent);
                        }
                        getView().getData(true);
                    }
                });
    }

}
