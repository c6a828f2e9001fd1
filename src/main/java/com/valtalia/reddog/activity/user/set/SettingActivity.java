/*
 * Settings screen whose three buttons open the about page, open the address list, or ask to
 * confirm logout. Logout itself is handed to SettingPresenter.upCid, which makes the server call
 * and does the local cleanup. The click methods are wired up by SettingActivity_ViewBinding, not
 * by listeners set here.
 */
package com.valtalia.reddog.activity.user.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.MyAddressActivity;
import com.valtalia.reddog.activity.user.set.about.AboutActivity;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.view.CustomAlert;

@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, SettingActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.setting), true);
    }

    @OnClick(R.id.bt_about)
    void setBtAbout() {
        IntentUtils.startActivity(this, AboutActivity.class);
    }

    /**
     * Nothing is cleared here: confirming the dialog only starts the presenter's request, and the
     * session is torn down only if that request succeeds.
     */
    @OnClick(R.id.bt_logout)
    void logout() {
        CustomAlert.showCancelDialog(this, getString(R.string.logout_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().upCid();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.bt_address)
    public void onViewClicked() {
        MyAddressActivity.startActivity(this);
    }
}
