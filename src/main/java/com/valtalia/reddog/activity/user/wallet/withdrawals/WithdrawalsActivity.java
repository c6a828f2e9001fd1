/*
 * Collects a WeChat account and a whole-yuan amount, checks them against the balance passed in,
 * and submits the request. startActivity puts the balance in the "money" extra, and initViews
 * reads it into money and displays it. The withdraw button validates the inputs before calling
 * WithdrawalsPresenter.cashMoney. On success, cashMoneySuccess closes the screen.
 */
package com.valtalia.reddog.activity.user.wallet.withdrawals;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;

import java.util.regex.Pattern;

/**
 * 提现
 */
@RequiresPresenter(WithdrawalsPresenter.class)
public class WithdrawalsActivity extends BaseActivity<WithdrawalsPresenter> {

    /**
     * @param money 当前钱包中的总共的金额，单位元
     */
    public static void startActivity(Activity activity, float money) {
        Bundle bundle = new Bundle();
        bundle.putFloat("money", money);
        IntentUtils.startActivity(activity, WithdrawalsActivity.class, bundle);
    }

    @BindView(R.id.txt_wallet_money)
    TextView txt_wallet_money;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_wx)
    TextView txt_wx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_withdrawals;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives 0, and with that balance every amount fails the balance check
        // below.
        money = getIntent().getFloatExtra("money", 0);
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("提现", true);
        // The balance is shown with two decimals, so 63.2 appears as 63.20.
        txt_wallet_money.setText(String.format("%.2f", ArithUtil.mul(money, 1)));
    }

    /**
     * Balance in yuan, set from the intent before initWidget displays it.
     */
    float money;

    @OnClick(R.id.btn_withdrawals)
    void onWithdrawalsClick() {
        // The checks run in a fixed order, and the first failure shows its toast and returns:
        // account, empty amount, digits only, above balance, below 1.
        String wx = txt_wx.getText().toString().trim();
        if (TextUtils.isEmpty(wx)) {
            ToastUtils.show("请输入微信账号");
            return;
        }
        String moneyS = txt_money.getText().toString().trim();
        if (TextUtils.isEmpty(moneyS)) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        // Only digits pass, so inputs such as "12.5" or "-3" are rejected before parsing.
        if (!Pattern.matches("^\\d*$", moneyS)) {
            ToastUtils.show("请输入整数金额");
            return;
        }
        // For example, "50" with a balance of 63.2 passes both range checks below and is sent as
        // 5000.
        double i = Double.parseDouble(moneyS);
        if (i > money) {
            ToastUtils.show("提现金额不能大于当前余额");
            return;
        }
        if (i < 1) {
            ToastUtils.show("提现金额不能小于1元");
            return;
        }
        // 金额单位由元转换为分
        getPresenter().cashMoney(wx, (int) i * 100);
    }

    public void cashMoneySuccess() {
        // The toast says the money reaches WeChat change within 7 working days, and then the
        // screen closes.
        ToastUtils.show("申请成功，将在7个工作日之内打入微信零钱");
        backActivity();
    }

}
