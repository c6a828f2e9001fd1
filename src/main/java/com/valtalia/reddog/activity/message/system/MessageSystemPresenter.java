/*
 * Fetches system notices for the logged-in user through MessageModel.messageSystem. It parses the
 * result into MessageSystemBean objects with GsonUtil and passes them to
 * MessageSystemActivity.setList, which replaces the list on screen.
 */
package com.valtalia.reddog.activity.message.system;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageSystemBean;
import com.valtalia.reddog.model.MessageModel;
import com.valtalia.reddog.utils.GsonUtil;

public class MessageSystemPresenter extends BasePresenter<MessageSystemActivity> {

    public void getList() {
        MessageModel.messageSystem(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {

            @Override
            public void onSuccess(String result) {
                getView().setList(GsonUtil.getObjectList(result, MessageSystemBean.class));
            }

        });
    }

}
