/*
 * Shows the phone-binding screen for the account passed to startActivity. It prints the account in
 * a hint and runs a 60-second resend countdown on the code button. The sign-in button is enabled
 * only while the code view is fully filled. Code requests and the final bind are handed to
 * RegisterPresenter. The presenter restarts the shared timer field after a successful code
 * request, so initViews must have created it before any request can complete.
 */
package com.valtalia.reddog.activity.login.register;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.widget.SecurityCodeView;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;

@RequiresPresenter(RegisterPresenter.class)
public class RegisterActivity extends BaseActivity<RegisterPresenter> {
    /**
     * Countdown length and tick interval in milliseconds; COUNT_S also turns the remaining time
     * into whole seconds in onTick.
     */
    private static final int MAX_S = 60 * 1000;
    private static final int COUNT_S = 1000;
    @BindView(R.id.txt_code_to_phone)
    TextView txt_code_to_phone;
    @BindView(R.id.txt_code)
    SecurityCodeView txt_code;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.sign_in)
    Button signIn;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    private String account = "";
    public DownTimer timer;


    /**
     * Stores the account under the "account" key that initWidget reads back, then finishes the
     * calling activity.
     */
    public static void startActivity(Activity activity, String user_name) {
        Bundle bundle = new Bundle();
        bundle.putString("account", user_name);
        IntentUtils.startActivityAndFinish(activity, RegisterActivity.class, bundle);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo("绑定手机", true);
        initWidget();
        init();
    }

    /**
     * Starts the countdown as soon as the screen opens, so the code button stays locked for the
     * first 60 seconds.
     */
    private void init() {
        timer = new DownTimer(MAX_S, COUNT_S);
        timer.start();
    }


    private void initWidget() {
        account = getIntent().getStringExtra("account");
        txt_code_to_phone.setText(Html.fromHtml(String.format(getString(R.string.code_phone), account)));
        //用HTML格式显示TextView中的内容
        tvProtocol.setText(Html.fromHtml(getString(R.string.register_agree) + "<font color='#00FFFF'> " + getString(R.string.user_agreement) + "</font>"));
        // Sign-in is enabled only once every code cell is filled, and disabled again on any
        // deletion, so onSignInClicked normally reads a complete code.
        txt_code.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                signIn.setEnabled(true);
            }

            @Override
            public void deleteContent(boolean isDeleted) {
                signIn.setEnabled(false);
            }
        });
    }


    /**
     * Locks btCode while counting and unlocks it at the end. Each tick shows whole seconds left,
     * e.g. 59500 ms remaining divided by 1000 shows 59.
     */
    class DownTimer extends CountDownTimer {
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setText(String.format(getString(R.string.retry_after_seconds), millisUntilFinished / COUNT_S));
            btCode.setClickable(false);//防止重复点击
            btCode.setFocusable(false);//防止重复点击
        }

        @Override
        public void onFinish() {
            btCode.setText(R.string.get_it_again);
            btCode.setClickable(true);//重新获得点击
            btCode.setFocusable(true);//重新获得点击
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback touches the views after the activity
        // is gone.
        timer.cancel();
    }

    @OnClick(R.id.tv_protocol)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.user_agreement));
        bundle.putString("url", "https://api.vendor.example/web/xwgf_dh.html");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    @OnClick(R.id.bt_code)
    public void onBtCodeClicked() {
        //请求服务器发送验证码；
        getPresenter().getCode(account);
    }

    @OnClick(R.id.sign_in)
    public void onSignInClicked() {
        String code = txt_code.getEditContent();
        // Binds the account from the intent with whatever code the view currently holds.
        getPresenter().bindPhone(account, code);
    }
}
