/*
 * About screen that sets its toolbar title and fills the version label from ToolsUtils.getVersion
 * once the views are bound. The other bound labels are not written here, so they show whatever the
 * layout supplies.
 */
package com.valtalia.reddog.activity.user.set.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_gzh)
    TextView tvGzh;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_emil)
    TextView tvEmil;
    @BindView(R.id.tv_gw)
    TextView tvGw;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.about_we), true);
        tvVersion.setText(ToolsUtils.getVersion(getApplicationContext()));
    }

}
