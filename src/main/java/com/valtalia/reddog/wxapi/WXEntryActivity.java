/*
 * Completes a login through the WeChat OpenSDK. The SDK result arrives in onCreate or onNewIntent
 * and is passed to handleIntent, which calls back onReq or onResp. On ERR_OK the auth code is sent
 * off on a GetThread to be exchanged for an access token. The reply comes back through handler,
 * which fetches the user profile with a second GetThread and then opens MainActivity with the
 * profile fields. Cancel, denial, an error code or a failed request each close the screen, and
 * loadDialog is dismissed when the screen is destroyed.
 */
package com.valtalia.reddog.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valtalia.library.utils.AlertUtils;
import com.valtalia.library.utils.Logger;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.welcome.WelcomeActivity;
import com.valtalia.reddog.app.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	final String TAG = "WXEntryActivity";

	final int WHAT_GET_TOKEN = 100;
	final int WHAT_GET_USER_INFO = 101;

	/**
	 * Created on the main thread when the activity is constructed, so replies posted from
	 * GetThread are parsed here on the main thread. msg.what picks the stage and msg.obj holds the
	 * raw response body.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String resultStr = (String) msg.obj;
			try {
				JSONObject resultObj = new JSONObject(resultStr);
				switch (msg.what) {
					case WHAT_GET_TOKEN:
						// A body with no errcode key counts as success, since optInt falls back to
						// 0. For example, a token reply carrying access_token and openid builds
						// the userinfo URL from those two values.
						if (resultObj.optInt("errcode", 0) == 0) {
							String url = " https://api.weixin.qq.com/sns/userinfo" + "?access_token=" +
									resultObj.optString("access_token") + "&openid=" +
									resultObj.optString("openid");

							// Its reply comes back here under WHAT_GET_USER_INFO.
							new GetThread(url, WHAT_GET_USER_INFO).start();
						} else {
							finish();
						}
						break;
					case WHAT_GET_USER_INFO:
						if (resultObj.optInt("errcode", 0) == 0) {
							Logger.show(TAG, "用户昵称：" + resultObj.optString("nickname"));
							Logger.show(TAG, "用户头像：" + resultObj.optString("headimgurl"));
							Logger.show(TAG, "用户id：" + resultObj.optString("unionid"));
							Logger.show(TAG, "openid：" + resultObj.optString("openid"));
							Logger.show(TAG, "sex：" + (resultObj.optInt("sex") == 1
									? "男"
									: "女"));

							// The profile fields go to MainActivity as extras, with sex passed as
							// the raw int.
							Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
							intent.putExtra("nickname", resultObj.optString("nickname"));
							intent.putExtra("headimgurl", resultObj.optString("headimgurl"));
							intent.putExtra("unionid", resultObj.optString("unionid"));
							intent.putExtra("openid", resultObj.optString("openid"));
							intent.putExtra("sex", resultObj.optInt("sex"));
							startActivity(intent);
							finish();
						} else {

							finish();
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private Dialog loadDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);

		// Created once here and shown only after authorization succeeds.
		loadDialog = AlertUtils.getLoadingDialog(this, "");

		try {
			// Decodes the SDK result in the launch intent and calls onReq or onResp on this
			// activity.
			App.getInstance().getApi().handleIntent(getIntent(), this);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadDialog.dismiss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest delivery.
		setIntent(intent);
		App.getInstance().getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		try {
			// Any request from the SDK opens the welcome screen in a new task.
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (baseResp instanceof SendAuth.Resp) {
			// Only an auth response reaches this switch, and every code except ERR_OK closes the
			// screen.
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					Logger.show(TAG,
							"发送取消ERR_AUTH_DENIEDERR_AUTH_DENIEDERR_AUTH_DENIED");

					finish();

					break;
				case BaseResp.ErrCode.ERR_OK:
					loadDialog.show();
					Logger.show(TAG, "发送成功ERR_OKERR_OK");

					// Exchanges the one-time code from the response for a token, and the reply
					// returns through handler as WHAT_GET_TOKEN.
					String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code=" +
							((SendAuth.Resp)baseResp).code + "&grant_type=authorization_code";

					new GetThread(url, WHAT_GET_TOKEN).start();

					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Logger.show(TAG, "发送取消ERR_USER_CANCEL");

					finish();

					break;
				default:
					Logger.show(TAG, "发送返回break");

					finish();

					break;
			}
		}else {
			finish();
		}

	}

	// Performs a GET request and posts the response body to the handler under the given message code;
	// on a failure it closes the screen
	class GetThread extends Thread{
		String url;
		int what;
		// A failed request closes the screen, and its loading dialog with it.
		final Runnable fail = new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};

		/**
		 * The url is fetched once, and what is copied into the message so handler knows which
		 * stage replied.
		 */
		public GetThread(String url, int what){
			this.url = url;
			this.what = what;

		}

		@Override
		public void run() {
			System.out.println();
			// the query string carries the app secret and access token, so only the path is logged
			Logger.show(TAG, "url:" + url.split("\\?")[0]);
			String result = "";

			try {

				URL requestUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection)requestUrl.openConnection();

				conn.setRequestMethod("GET");

				// Only a body with HTTP 200 reaches handler. Any other status posts fail, which
				// runs finish on the main thread.
				if (conn.getResponseCode()==HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					InputStreamReader isr= new InputStreamReader(is);
					BufferedReader bufferedReader = new BufferedReader(isr);
					String line = "";
					while ((line=bufferedReader.readLine())!=null) {
						// Lines are joined back with "\n", so the body ends with a newline.
						result += line+"\n";
					}
					bufferedReader.close();
					// the token response holds the access token, so it is not logged
					if (what != WHAT_GET_TOKEN) {
						Logger.show(TAG, "get方法取回内容：" + result);
					}


					Message msg = new Message();
					msg.obj = result;
					msg.what = what;
					handler.sendMessage(msg);
				} else {
					handler.post(fail);
				}

			} catch (IOException e) {
				e.printStackTrace();
				// An IOException, such as having no network, also ends in finish.
				handler.post(fail);
			}
		}
	}

	public static void main(String[] args) {

	}
}
