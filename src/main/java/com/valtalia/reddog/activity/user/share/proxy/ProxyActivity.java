/*
 * Opens a screen that shows only a toolbar titled with the share string over the
 * activity_user_proxy layout; its presenter adds no logic.
 */
package com.valtalia.reddog.activity.user.share.proxy;

import android.app.Activity;
import android.os.Bundle;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;

@RequiresPresenter(ProxyPresenter.class)
public class ProxyActivity extends BaseActivity<ProxyPresenter> {


    /**
     * Static entry point, so callers launch this screen without building an Intent themselves.
     */
    public static void startActivity(Activity activity){
        IntentUtils.startActivity(activity,ProxyActivity.class);
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.share),true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_proxy;
    }

}
