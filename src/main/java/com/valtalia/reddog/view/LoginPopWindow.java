package com.valtalia.reddog.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;

/**
 * Sign-in panel over the main screen while no user is logged in. It stays until MainActivity
 * dismisses it after the WeChat login has succeeded.
 */
public class LoginPopWindow extends PopupWindow {

    public LoginPopWindow(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_login, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);

        contentView.findViewById(R.id.btn_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByWechat();
            }
        });
    }

    /**
     * As LoginActivity.loginByWechat: nothing happens when WeChat is not installed. The result comes
     * back through WXEntryActivity to MainActivity.onNewIntent.
     */
    private void loginByWechat() {
        if (App.getInstance().getApi().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.valtalia.reddog";
            App.getInstance().getApi().sendReq(req);
        }
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.START | Gravity.TOP, 0, 0);
    }
}
