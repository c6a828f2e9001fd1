/*
 * Shows the VIP price fetched through VipBuyPresenter and lets a user who is not yet VIP buy it.
 * On startup the presenter is asked for the price, which comes back through setMoney and is kept
 * in money. The buy button opens a BuyPopWindow with that amount, and its success callback asks
 * the presenter to buy. A successful purchase ends in onBuySuccess, which marks the cached and
 * stored user as VIP and closes the screen.
 */
package com.valtalia.reddog.activity.user.vip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.view.BuyPopWindow;

/**
 * 购买VIP页面
 */
@RequiresPresenter(VipBuyPresenter.class)
public class VipBuyActivity extends BaseActivity<VipBuyPresenter> {

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, VipBuyActivity.class);
    }

    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.txt_money)
    TextView txt_money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_vip;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
        // The price request runs each time the screen is created, and money stays 0 until setMoney
        // is called.
        getPresenter().getVip();
    }

    private void initWidget() {
        setToolBarInfo("成为VIP", true);
    }

    /**
     * Whole-number price as received from the server; the screen shows it divided by 100.
     */
    int money;

    @OnClick(R.id.btn_buy)
    void onBuyClick() {
        // Only a redVip of 0 opens the purchase popup; any other value shows the "already VIP"
        // toast instead.
        if (App.getInstance().getUserBean().getRedVip() == 0)
            new BuyPopWindow(this, 3, money, "12个月VIP", new BuyPopWindow.OnSuccessListener() {
                @Override
                public void onSuccessListener() {
                    getPresenter().buyVip();
                }
            }).show(layout_bg);
        else {
            ToastUtils.show("已经是VIP了");
        }
    }

    public void onBuySuccess() {
        UserBean bean = App.getInstance().getUserBean();
        bean.setRedVip(1);
        // Clearing the table before the insert leaves exactly one stored user row, the updated
        // one.
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(bean);
        App.getInstance().setUserBean(bean);
        backActivity();
    }


    public void setMoney(float value) {
        // For example, 9900 gives money 9900 and the text ￥99.00.
        money = (int) value;
        txt_money.setText("￥" + String.format("%.2f", ArithUtil.div(value, 100.0F)));
    }

    @OnClick(R.id.tv_xy)
    void onClick() {
        // Opens the rights explanation page in BaseH5Activity, passing its title and page address
        // under the "name" and "url" keys.
        Bundle bundle = new Bundle();
        bundle.putString("name", "权益说明");
        bundle.putString("url", "https://api.shop.example/web/quanyishuoming.html");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }
}
