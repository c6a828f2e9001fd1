/*
 * Holds the network side of the login screen. getCode subscribes to UserModel.getCode for the
 * given account and does nothing on success. Failures are shown as toasts built from string
 * resources read through the view.
 */
package com.valtalia.reddog.activity.login;

import android.text.TextUtils;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.model.UserModel;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    public void loginByOther(String unionid, int loginType, String uid, String headimgurl, String nickname) {
    }

    public void getCode(String account) {
        UserModel.getCode(account)
                .subscribe(new BaseSubscriber<String>(getView(), false) {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String resultCode, String errMsg) {
                        // A null or empty result code shows nothing; "1004" shows the
                        // error_msg_max text; any other code shows the generic failed-to-send
                        // text.
                        if (!TextUtils.isEmpty(resultCode)) {
                            if (resultCode.equals("1004")) {
                                ToastUtils.show(getView().getString(R.string.error_msg_max));
                            } else {
                                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs first, then the same generic failure toast is
                        // shown as for non-1004 codes.
                        super.onError(t);
                        ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                    }
                });
    }
}
