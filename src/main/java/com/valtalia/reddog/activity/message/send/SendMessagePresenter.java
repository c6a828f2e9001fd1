/*
 * Sends requests through MessageModel for one conversation between the logged-in user and another
 * user id. sendMessage posts text, and getList fetches a page of history, parses it into
 * MessageInfoBean objects and hands them to SendMessageActivity.setList.
 */
package com.valtalia.reddog.activity.message.send;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageInfoBean;
import com.valtalia.reddog.model.MessageModel;
import com.valtalia.reddog.utils.GsonUtil;

public class SendMessagePresenter extends BasePresenter<SendMessageActivity> {

    public void sendMessage(int suid, String content) {
        MessageModel.send(App.getInstance().getUserBean().getId(), suid, content).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

    public void getList(int suId, final int page, int count) {
        // The BaseSubscriber flag is true only when page is 1; page and count pass to the request
        // unchanged.
        MessageModel.messageLog(App.getInstance().getUserBean().getId(), suId, page, count).subscribe(new BaseSubscriber(getView(), page == 1) {
            @Override
            public void onSuccess(String result) {
                getView().setList(GsonUtil.getObjectList(result, MessageInfoBean.class));

            }
        });
    }

}
