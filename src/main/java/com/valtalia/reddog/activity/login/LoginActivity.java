/*
 * Runs the phone-binding screen. The user types a mobile number, and the sign-in button is enabled
 * only while the text passes RegularUtils.isMobileExact. Tapping it asks LoginPresenter to request
 * a code and opens RegisterActivity with the number. WeChat sign-in sends an auth request through
 * the app's API, and the profile comes back as a new intent forwarded to the presenter. Both
 * agreement texts open the same page in BaseH5Activity. The static checkPhone lets other screens
 * send the user here when no user name is stored.
 */
package com.valtalia.reddog.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.login.register.RegisterActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.base.BaseH5Activity;
import com.valtalia.reddog.utils.DataKit;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.sign_in)
    Button signIn;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_xy)
    TextView tv_xy;

    /**
     * Returns true after showing a toast and opening this screen when the stored user name is null
     * or empty, so callers should stop their own action on true; returns false otherwise.
     */
    public static boolean checkPhone(Activity mActivity) {
        if (TextUtils.isEmpty(App.getInstance().getUserBean().getUserName())) {
            ToastUtils.show("请先绑定手机号码");
            LoginActivity.startActivity(mActivity);
            return true;
        } else {
            return false;
        }
    }

    public static void startActivity(Activity mActivity) {
        IntentUtils.startActivity(mActivity, LoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_b;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("绑定手机", true);
        // Prefills the field with the number saved in shared preferences under LOGIN_ACCOUNT.
        edtPhone.setText(UtilSharedPreference.getStringValue(getApplicationContext(), "LOGIN_ACCOUNT"));
        tvProtocol.setText(Html.fromHtml(getString(R.string.logining_is_agree) + "<font color='#00FFFF'> " + getString(R.string.user_agreement) + "</font>"));
        // The watcher is attached after the prefill, so it does not run for the stored number,
        // only for later edits.
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Re-checked after every edit, so the button tracks whether the current full text
                // is a valid mobile number.
                signIn.setEnabled(RegularUtils.isMobileExact(edt.toString()));
            }
        });
        // Opens the same agreement URL as onTvProtocol, but with a literal title instead of the
        // string resource.
        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", "用户协议");
                bundle.putString("url", "https://api.appserver.example/web/xwgf_dh.html");
                IntentUtils.startActivity(LoginActivity.this, BaseH5Activity.class, bundle);
            }
        });
    }

    @OnClick(R.id.sign_in)
    void signIn() {
        // Trimmed so that leading or trailing spaces do not fail the mobile-number check.
        final String value = edtPhone.getText().toString().trim();
        if (DataKit.checkNull(value)) {
            ToastUtils.show(getString(R.string.account_pwd_not_empty));
        } else {
            // Repeats the watcher's check, because the button can still be enabled from text that
            // was edited earlier.
            if (!RegularUtils.isMobileExact(value)) {
                ToastUtils.show(getString(R.string.please_enter_correct_account));
                return;
            }
            getPresenter().getCode(value);
            // Navigation happens as soon as the request is sent and does not wait for the result;
            // a failure only surfaces as a toast from the presenter.
            getCodeSuccess();
        }
    }

    @OnClick(R.id.tv_protocol)
    public void onTvProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.user_agreement));
        bundle.putString("url", "https://api.appserver.example/web/xwgf_dh.html");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    /**
     * Receives the WeChat profile extras. Only a non-empty unionid triggers loginByOther, with
     * unionid passed as both the first argument and the uid and a login type of 2.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String nickname = intent.getStringExtra("nickname");
        String headimgurl = intent.getStringExtra("headimgurl");
        String unionid = intent.getStringExtra("unionid");
        if (!TextUtils.isEmpty(unionid))
            getPresenter().loginByOther(unionid, 2, unionid, headimgurl, nickname);
    }

    @OnClick(R.id.btn_login_wechat)
    void loginByWechat() {
        //判断是否安装微信
        boolean isWXInstalled = App.getInstance().getApi().isWXAppInstalled();
        // When WeChat is not installed, the tap does nothing and shows no message.
        if (isWXInstalled) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string is sent along with the auth request.
            req.state = "com.valtalia.reddog";
            App.getInstance().getApi().sendReq(req);
        }
    }

    /**
     * Reads the field again, so it passes the trimmed text now in the box.
     */
    public void getCodeSuccess() {
        RegisterActivity.startActivity(this, edtPhone.getText().toString().trim());
    }

}
