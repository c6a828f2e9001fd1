/*
 * Receives a payment result from the WeChat OpenSDK and reports it through a toast and a
 * broadcast, then closes. onResp turns the result into a boolean "pay" extra, and that flag picks
 * the broadcast action.
 */
package com.valtalia.reddog.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fitsleep.sunshinelibrary.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.utils.Config;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_APP_ID");
    	// Decodes the SDK result and calls onReq or onResp.
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Any request that reaches this screen is reported as a failed payment.
		Intent intent=new Intent(Config.PAY_FAIL);
		intent.putExtra("pay", false);
		ToastUtils.show("支付失败");
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent=new Intent("com.valtalia.reddog.api.WX_PAY");
		Logger.e(WXPayEntryActivity.class.getSimpleName(), "code:" + resp.errCode + " msg:" + resp.errStr);
		// Only a pay response is decoded, and every other type counts as a failure.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// -1代表支付失败，-2代表取消支付，0代表支付成功
			if (resp.errCode  == BaseResp.ErrCode.ERR_USER_CANCEL){
				intent.putExtra("pay", false);
				ToastUtils.show("支付取消");
			}else if (resp.errCode  != BaseResp.ErrCode.ERR_OK){
				intent.putExtra("pay", false);
				ToastUtils.show("支付失败");
			}else {
				intent.putExtra("pay", true);
				ToastUtils.show("支付成功");
			}
		}else {
			intent.putExtra("pay", false);
			ToastUtils.show("支付失败");
		}
		// Replaces the action given at construction. For example, a pay response with errCode 0
		// sets pay to true and goes out as PAY_OK, while -2 sets false and goes out as PAY_FAIL.
		intent.setAction(intent.getBooleanExtra("pay", false) ? Config.PAY_OK : Config.PAY_FAIL);
		sendBroadcast(intent);
		finish();
	}
}
