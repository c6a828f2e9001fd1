/*
 * Logs the current user out. upCid sends the user id with an empty string to the server. Only on
 * success does it wipe the local user and address tables, clear the in-memory user, finish all
 * activities back to the welcome screen and blank the saved token.
 */
package com.valtalia.reddog.activity.user.set;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.Config;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    public void upCid(){
        // Unlike the other presenters' subscribers, this BaseSubscriber is built with the view
        // alone.
        UserModel.upCid(App.getInstance().getUserBean().getId(),"").subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String s) {
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                App.getInstance().setUserBean(null);
                ActManager.getAppManager().finishAllActivityAndWelcome();
                PreferencesUtils.putString(Config.APP_TOKEN,"");
            }

            @Override
            public void onFail(String code, String msg) {
                // Failure and error both keep the base handling and then show the exit-failure
                // toast, and no local data is cleared on either path.
                super.onFail(code, msg);
                ToastUtils.show(getView().getString(R.string.exit_failure));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.exit_failure));
            }
        });
    }
}
