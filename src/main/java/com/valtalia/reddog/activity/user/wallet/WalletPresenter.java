/*
 * Requests the current user's wallet figures and hands the parsed result to
 * WalletActivity.setData.
 */
package com.valtalia.reddog.activity.user.wallet;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.WalletBean;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;

public class WalletPresenter extends BasePresenter<WalletActivity> {

    public void getData() {
        UserModel.myWallet(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(
                getView(), true) {
            @Override
            public void onSuccess(String t) {
                // GsonUtil maps the JSON body onto WalletBean, and setData then reads all four
                // amounts from it.
                WalletBean bean = GsonUtil.GsonToBean(t, WalletBean.class);
                getView().setData(bean);
            }
        });
    }

}
