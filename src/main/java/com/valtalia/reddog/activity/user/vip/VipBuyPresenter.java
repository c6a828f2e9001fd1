/*
 * Sends the two VIP requests for the current user and passes each success back to VipBuyActivity:
 * getVip delivers the price to setMoney, and buyVip triggers onBuySuccess.
 */
package com.valtalia.reddog.activity.user.vip;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

public class VipBuyPresenter extends BasePresenter<VipBuyActivity> {

    public void getVip() {
        UserModel.getVip(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                // The response body must be a plain number, because a non-numeric body makes
                // parseFloat throw NumberFormatException.
                float value = Float.parseFloat(t);
                getView().setMoney(value);
            }
        });
    }

    public void buyVip() {
        UserModel.buyVip(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                // The response body is ignored, and any success is treated as a completed
                // purchase.
                getView().onBuySuccess();
            }
        });
    }

}
