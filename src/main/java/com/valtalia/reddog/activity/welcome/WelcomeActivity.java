/*
 * Splash screen. At start it asks for permissions and, if a saved image path decodes to a bitmap,
 * uses it as the background. Once permissions are granted it starts a background POST and
 * schedules a 3-second jump to the guide or to MainActivity, depending on "isFrist". The server
 * reply returns as message 2; a body of exactly "0" cancels the jump and closes the activity. If
 * permissions are denied it shows a toast and finishes after 5 seconds.
 */
package com.valtalia.reddog.activity.welcome;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.http.ServerAPIClient;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.base.BaseActivity;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {


    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;

    /**
     * Dispatches 0 to the guide, 1 to MainActivity, and 2 to the server reply. It is created with
     * the activity, so messages run on the thread that built it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    IntentUtils.startActivityAndFinish(WelcomeActivity.this, GuideActivity.class);
                    break;
                case 1:
                    IntentUtils.startActivityAndFinish(WelcomeActivity.this, MainActivity.class);
                    break;
                case 2://启动页链接
                    // The full response body string that GetThread placed in obj.
                    String json = (String) msg.obj;
                    // Only the exact string "0" stops the app. Any other reply leaves the
                    // scheduled jump in place. A reply that comes after the jump has fired finds
                    // nothing to remove.
                    if ("0".equals(json)) {
                        handler.removeMessages(0);
                        handler.removeMessages(1);
                        finish();
                    }

                    break;
            }
        }
    };

    /**
     * 设置全屏
     */
    @Override
    public void setWindowFlag() {
        ScreenUtils.hideStatusBar(this);
        super.setWindowFlag();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Request code 100 ties this request to the check in permissionSuccess.
        requestPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE,
        }, 100);

        String imgPath = PreferencesUtils.getString("welcome_img_path");
        // A null or empty path skips loading. A file that fails to decode yields null, and the
        // layout's own background is kept.
        if (!TextUtils.isEmpty(imgPath)) {
            Bitmap img = ImageUtils.getBitmapByFile(imgPath);
            if (img != null) {
                layout_bg.setBackground(new BitmapDrawable(img));
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        if (requestCode == 100) {
            // The reply comes back as message 2, racing the 3-second timer set below.
            new GetThread("http://api.example-server.example:8080/server/server/queryServer", 2).start();

            final boolean isFrist = UtilSharedPreference.getBooleanValue(getApplicationContext(), "isFrist");
            // A false flag means the guide was never completed, so message 0 opens it. True skips
            // to MainActivity.
            if (!isFrist) {
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void permissionFail(int requestCode) {

        super.permissionFail(requestCode);
        ToastUtils.show(getString(R.string.msg_permission_need_authorization));
        // The delay leaves the permission toast on screen before the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Sends one POST and hands the response body to the handler under the given what code.
     */
    class GetThread extends Thread {
        String url;
        int what;

        public GetThread(String url, int what) {
            this.url = url;
            this.what = what;
        }

        @Override
        public void run() {

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, "{\"name\":\"reddog\"}");

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            try {
                // execute blocks until the reply arrives, which is why it runs on its own thread.
                // On IOException the stack trace is printed and no message is sent, so the timed
                // jump still happens.
                Response response = ServerAPIClient.getOkHttpClient().newCall(request).execute();
                String json = response.body().string();
                Message message = new Message();
                message.obj = json;
                message.what = what;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty so back does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {
    }
}
