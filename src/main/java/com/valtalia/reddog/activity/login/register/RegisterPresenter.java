/*
 * Runs the network side of the phone-binding screen and reports results straight into
 * RegisterActivity, using its timer and code button directly. getCode restarts the countdown on
 * success and unlocks the button on failure or error. bindPhone updates the cached user and closes
 * the screen. login stores a token, replaces the local user table and opens the main screen.
 */
package com.valtalia.reddog.activity.login.register;

import android.text.TextUtils;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.gson.Gson;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.model.UserModel;

public class RegisterPresenter extends BasePresenter<RegisterActivity> {
    /**
     * 获取验证码
     *
     * @param account
     */
    public void getCode(String account) {
        UserModel.getCode(account).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getView().timer.start();
            }

            @Override
            public void onFail(String code, String message) {
                // An empty error code shows no toast, though the button is still unlocked below.
                // Code "1004" gets its own message; every other code gets the generic one.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("1004")) {
                        ToastUtils.show(getView().getString(R.string.error_msg_max));
                    } else
                        ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                }
                // Unlocks the button the countdown had locked, so the user can retry without
                // waiting.
                getView().btCode.setFocusable(true);
                getView().btCode.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // Keeps the base error handling before showing the generic failure message.
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                getView().btCode.setFocusable(true);
                getView().btCode.setClickable(true);
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param phone
     * @param code
     */
    public void login(String phone, String code) {
        UserModel.loginByCode(phone, code).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                UserBean userBean = new Gson().fromJson(result, UserBean.class);
                // With an empty token nothing is stored and the screen stays open.
                if (!TextUtils.isEmpty(userBean.getToken())) {
                    PreferencesUtils.putString(Constant.TOKEN, userBean.getToken());
                    IntentUtils.startActivityAndFinish(getView(), MainActivity.class);
                    //清空所有数据库表
                    App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                    App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);

                    // Also clears the address and message tables, leaving the user table holding
                    // only the user just logged in.
                    App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                    App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
                }
            }
        });
    }

    public void bindPhone(String account, String code) {
        // Binds using the id of the user currently cached in App, so a user must already be
        // loaded.
        UserModel.bindPhone(App.getInstance().getUserBean().getId(), account, code).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                UserBean userBean = App.getInstance().getUserBean();
                // Writes the bound number into the cached user as its user name, then returns
                // result code -100 to the caller and closes.
                userBean.setUserName(account);
                App.getInstance().setUserBean(userBean);
                ToastUtils.show("绑定成功");
                getView().setResult(-100);
                IntentUtils.finish(getView());
            }
        });
    }

}
