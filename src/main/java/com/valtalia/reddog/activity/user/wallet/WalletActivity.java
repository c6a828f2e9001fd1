/*
 * Shows the user's wallet balance with the month, week and day amounts, and starts a withdrawal
 * when the balance allows it. Each time the screen starts, WalletPresenter fetches a WalletBean
 * and hands it to setData. setData stores the balance in money and fills the four text views. The
 * withdraw button checks money and passes it on to WithdrawalsActivity.
 */
package com.valtalia.reddog.activity.user.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.wallet.withdrawals.WithdrawalsActivity;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.WalletBean;

/**
 * 我的钱包
 */
@RequiresPresenter(WalletPresenter.class)
public class WalletActivity extends BaseActivity<WalletPresenter> {

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, WalletActivity.class);
    }

    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_money_month)
    TextView txt_money_month;
    @BindView(R.id.txt_money_week)
    TextView txt_money_week;
    @BindView(R.id.txt_money_day)
    TextView txt_money_day;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("我的钱包", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than initViews refreshes the figures each time the screen
        // becomes visible again, for example after the withdrawal screen closes.
        getPresenter().getData();
    }

    /**
     * Balance in yuan from the last setData call; it is 0 before the first response.
     */
    float money;

    public void setData(WalletBean bean) {
        money = bean.getMoney();
        // Each amount is printed with two decimals, so 12.5 shows as 12.50.
        txt_money.setText(String.format("%.2f", ArithUtil.mul(bean.getMoney(), 1)));
        txt_money_month.setText(String.format("%.2f", ArithUtil.mul(bean.getMonthMoney(), 1)));
        txt_money_week.setText(String.format("%.2f", ArithUtil.mul(bean.getWeekMoney(), 1)));
        txt_money_day.setText(String.format("%.2f", ArithUtil.mul(bean.getDayMoney(), 1)));
    }

    @OnClick(R.id.btn_withdrawals)
    void onWithdrawalsClick() {
        // Balances under 1 yuan, including the 0 held before data loads, stop here with a toast
        // and do not open the withdrawal screen.
        if (money < 1) {
            ToastUtils.show("提现最小额度是1元，继续努力吧！");
            return;
        }
        WithdrawalsActivity.startActivity(this, money);
    }
}
