/*
 * Full-screen purchase popup that pays an amount either from the wallet or through WeChat Pay. The
 * constructor inflates the layout, wires the clicks and registers a receiver for pay-result
 * broadcasts. show() then loads the wallet balance, picks the default payment option from it and
 * only afterwards displays the window. Choosing the wallet notifies the success listener directly,
 * while WeChat asks the server for an order in getBuyInfo and passes the returned fields to the
 * WeChat SDK, with the outcome arriving later as a PAY_OK or PAY_FAIL broadcast. dismiss()
 * unregisters the receiver, so each constructed window must be dismissed to release it.
 */
package com.valtalia.reddog.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.WalletBean;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.Config;
import com.valtalia.reddog.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPopWindow extends PopupWindow implements View.OnClickListener {
    RadioGroup rdg_buy;

    RadioButton rdb_wallet;

    LinearLayout btn_buy_wallet;

    LinearLayout btn_buy_wechat;

    Button btn_buy;

    TextView txt_money;
    /**
     * The amount is divided by 100 for display and for the balance check, and cast to int when it
     * is sent to the server.
     */
    float money;
    /**
     * Passed unchanged to UserModel.pay as the order type.
     */
    int type;
    String details;
    private Activity context;
    private View contentView;
    TextView txt_wallet_money;
    /**
     * 购买成功回调
     */
    OnSuccessListener mOnSuccessListener;

    /**
     * Handles broadcasts whose actions are Config.PAY_FAIL or Config.PAY_OK. It is registered in
     * the constructor and set to null once dismiss() has unregistered it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {  //创建广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Config.PAY_FAIL:
                    ToastUtils.show("支付失败");
                    break;
                // The popup closes only when a listener exists; with no listener a successful
                // payment leaves it open.
                case Config.PAY_OK:
                    if (mOnSuccessListener != null) {
                        mOnSuccessListener.onSuccessListener();
                        dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    public BuyPopWindow(Activity context, int type, float money, String details, OnSuccessListener mOnSuccessListener) {
        this.context = context;
        this.money = money;
        this.type = type;
        this.details = details;
        this.mOnSuccessListener = mOnSuccessListener;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_buy, null);


        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        // 设置popwindow 可点击
        this.setFocusable(true);
        // 设置popwindow 显示区域之外是否可点击
        this.setOutsideTouchable(true);
        // Turning clipping off lets the full-screen window extend past the normal screen bounds,
        // so the dim background can also cover areas such as the status bar.
        setClippingEnabled(false);

        txt_money = (TextView) contentView.findViewById(R.id.txt_money);
        txt_wallet_money = (TextView) contentView.findViewById(R.id.txt_wallet_money);
        btn_buy = (Button) contentView.findViewById(R.id.btn_buy);
        rdb_wallet = (RadioButton) contentView.findViewById(R.id.rdb_wallet);
        btn_buy_wallet = (LinearLayout) contentView.findViewById(R.id.btn_buy_wallet);
        btn_buy_wechat = (LinearLayout) contentView.findViewById(R.id.btn_buy_wechat);
        rdg_buy = (RadioGroup) contentView.findViewById(R.id.rdg_buy);


        // The two rows act as larger tap targets that select their radio buttons, while btn_buy
        // confirms the current choice.
        btn_buy_wallet.setOnClickListener(this);
        btn_buy_wechat.setOnClickListener(this);
        btn_buy.setOnClickListener(this);

        // Shows the result of ArithUtil.div(money, 100) with two decimals. The wallet balance is
        // filled in later by show().
        txt_money.setText(String.format("%.2f", ArithUtil.div(money, 100.0F)));

        // Registering here rather than in show() means the receiver exists even if the window is
        // never shown, and only dismiss() unregisters it.
        context.registerReceiver(broadcastReceiver, Config.initFilter());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_wallet:
                // The wallet row does nothing when show() has disabled the wallet option because
                // the balance was too low.
                if (rdb_wallet.isEnabled()) {
                    rdg_buy.check(R.id.rdb_wallet);
                }
                break;
            case R.id.btn_buy_wechat:
                rdg_buy.check(R.id.rdb_wechat);
                break;
            case R.id.btn_buy:
                // If no option is checked, neither case matches and the tap is ignored.
                switch (rdg_buy.getCheckedRadioButtonId()) {
                    case R.id.rdb_wallet:
                        // The wallet path makes no server call in this class. It only notifies the
                        // listener and closes, and with no listener nothing happens.
                        if (mOnSuccessListener != null) {
                            mOnSuccessListener.onSuccessListener();
                            dismiss();
                        }
                        break;
                    case R.id.rdb_wechat:
                        // The float amount is truncated toward zero, so 1250.7 is sent as 1250.
                        getBuyInfo((int) money, details);
                        break;
                }
                break;
        }
    }

    /**
     * 获取订单信息
     *
     * @param money
     */
    public void getBuyInfo(int money, String details) {
        UserModel.pay(App.getInstance().getUserBean().getId(), money, type, details).subscribe(new BaseSubscriber(context, true) {
            @Override
            public void onSuccess(String s) {
                // A new IWXAPI is created and registered on every successful order response.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq payRequest = new PayReq();

                try {
                    // If any key is missing, getString throws JSONException, which is only logged,
                    // so no pay request is sent and the popup stays open. packageValue is the
                    // fixed value that WeChat App Pay expects.
                    JSONObject json = new JSONObject(s);
                    payRequest.appId = json.getString("appid");
                    payRequest.partnerId = json.getString("partnerid");
                    payRequest.prepayId = json.getString("prepayid");
                    payRequest.packageValue = "Sign=WXPay";
                    payRequest.nonceStr = json.getString("noncestr");
                    payRequest.timeStamp = json.getString("timestamp");
                    payRequest.sign = json.getString("sign");
                    // sendReq only hands off to WeChat; the payment result comes back through the
                    // broadcast receiver above.
                    msgApi.sendReq(payRequest);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void show(View view) {
        // The window is displayed only inside this success callback, so if the wallet request
        // fails the popup never appears.
        UserModel.myWallet(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(context, true) {
            @Override
            public void onSuccess(String s) {
                WalletBean bean = GsonUtil.GsonToBean(s, WalletBean.class);
                txt_wallet_money.setText(String.format("%.2f", bean.getMoney()));
                // This is float division: a money value of 1250 gives 12.5. A balance of 10.0
                // disables the wallet and preselects WeChat, while a balance of 12.5 or more keeps
                // the wallet selected.
                if (money / 100 > bean.getMoney()) {
                    rdb_wallet.setEnabled(false);
                    rdg_buy.check(R.id.rdb_wechat);
                } else {
                    rdb_wallet.setEnabled(true);
                    rdg_buy.check(R.id.rdb_wallet);
                }
                // START|TOP with zero offsets places the full-screen window at the top-left of the
                // window that holds the anchor view.
                showAtLocation(view, Gravity.START | Gravity.TOP, 0, 0);
            }
        });
    }


    @Override
    public void dismiss() {
        // Because the field is nulled after unregistering, a second dismiss() skips the unregister
        // call, which Android would otherwise reject with an IllegalArgumentException.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.dismiss();
    }


    /**
     * Callers subclass this to react to a completed purchase, reached either through the wallet
     * path or through a PAY_OK broadcast.
     */
    public static abstract class OnSuccessListener {
        public abstract void onSuccessListener();
    }
}
