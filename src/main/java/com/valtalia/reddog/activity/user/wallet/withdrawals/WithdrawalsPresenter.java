/*
 * Submits a withdrawal for the current user with the given account and amount, and notifies
 * WithdrawalsActivity on success.
 */
package com.valtalia.reddog.activity.user.wallet.withdrawals;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

public class WithdrawalsPresenter extends BasePresenter<WithdrawalsActivity> {

    /**
     * money is in fen; WithdrawalsActivity passes the whole-yuan amount multiplied by 100.
     */
    public void cashMoney(String name, int money) {
        UserModel.cashMoney(App.getInstance().getUserBean().getId(), name, money).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                // The response body is ignored; any success counts as an accepted request.
                getView().cashMoneySuccess();
            }
        });
    }

}
