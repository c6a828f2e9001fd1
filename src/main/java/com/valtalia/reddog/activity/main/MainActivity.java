/*
 * Hosts five main tabs in a non-swiping pager switched by a radio group, and keeps the
 * unread-message badge up to date. initViews restores the user from the local database if none is
 * cached. It then posts delayed handler messages: either the login popup is shown, or upCid and
 * checkVersion are called, and the welcome image is always fetched. Message broadcasts, onStart
 * and onResume refresh the badge and user data. onDestroy unregisters both receivers and drops
 * pending messages. The class also downloads update packages and finishes third-party login from
 * onNewIntent.
 */
package com.valtalia.reddog.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.gson.Gson;
import com.valtalia.library.base.BaseViewPagerAdapter;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.NestRadioGroup;
import com.valtalia.library.widget.NoScrollViewPager;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.GroupBuyFragment;
import com.valtalia.reddog.activity.home.HomeFragment;
import com.valtalia.reddog.activity.login.LoginActivity;
import com.valtalia.reddog.activity.message.MessageFragment;
import com.valtalia.reddog.activity.release.ReleaseAndHotSpotFragment;
import com.valtalia.reddog.activity.user.UserFragment;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.Config;
import com.valtalia.reddog.utils.DownLoadCompleteReceiver;
import com.valtalia.reddog.view.LoginPopWindow;

import java.util.ArrayList;
import java.util.List;

import zxing.android.view.QrCodeActivity;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> {
    @BindView(R.id.main_viewpager)
    NoScrollViewPager mainViewpager;
    @BindView(R.id.rg_main_menu)
    NestRadioGroup rg_main_menu;
    @BindView(R.id.img_message_has_new)
    TextView img_message_has_new;

    /**
     * Request code for the scanner screen opened in permissionSuccess; onActivityResult only logs
     * it.
     */
    public static final int QR_SCAN_REQUEST_CODE = 3638;

    private DownLoadCompleteReceiver receiver;
    BaseViewPagerAdapter adapter;
    ArrayList<Fragment> fragments;
    private long exitTime = 0;
    LoginPopWindow loginPopWindow;

    /**
     * Both message actions fall through to the same handling. Page 3 holds the MessageFragment,
     * which is reloaded only while it is showing, but the badge is recounted every time.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Config.MESSAGE_TALK://收到私信
                case Config.MESSAGE_SYSTEM://收到系统

                    //判断当前主页是否在消息页面
                    if (mainViewpager.getCurrentItem() == 3) {
                        ((MessageFragment) fragments.get(3)).getData(true);
                    }
                    checkNewMessage();
                    break;
            }
        }
    };

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, MainActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
        initUpdate();
        // Registered here and unregistered in onDestroy; Config.initFilter decides which actions
        // arrive.
        registerReceiver(broadcastReceiver, Config.initFilter());
        // An id of 0 means no user is cached. The first stored UserBean, if any, is taken instead,
        // so the login check below sees a persisted session.
        if (App.getInstance().getUserBean().getId() == 0) {
            List<UserBean> userBeans = App.getInstance().getDaoSession().getUserBeanDao().loadAll();
            if (userBeans.size() > 0) {
                App.getInstance().setUserBean(userBeans.get(0));
            }
        }

        //判断是否已登录
        if (App.getInstance().getUserBean().getId() == 0) {
            // Not logged in: the popup is built now and shown after 500 ms via message 1. Logged
            // in: message 0 calls upCid and checkVersion after 3 s. Message 2 fetches the welcome
            // image after 4 s in either case.
            loginPopWindow = new LoginPopWindow(this);
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            handler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
        handler.sendEmptyMessageDelayed(2, 4 * 1000);
    }

    /**
     * Listens for the DownloadManager completion and notification-click broadcasts that follow
     * downApk.
     */
    private void initUpdate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        receiver = new DownLoadCompleteReceiver();
        registerReceiver(receiver, filter);
    }

    private void initWidget() {
        // List order fixes the page indices used elsewhere: 0 Home, 1 GroupBuy, 2
        // ReleaseAndHotSpot, 3 Message, 4 User.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new GroupBuyFragment());
        fragments.add(new ReleaseAndHotSpotFragment());
        fragments.add(new MessageFragment());
        fragments.add(new UserFragment());
        adapter = new BaseViewPagerAdapter(fragments, getSupportFragmentManager());
        mainViewpager.setAdapter(adapter);
        // A limit of size minus one, here 4, keeps all five pages loaded while off screen instead
        // of tearing them down.
        mainViewpager.setOffscreenPageLimit(fragments.size() - 1);
        rg_main_menu.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Each menu id switches pages without a scroll animation, e.g. the scan button
                // shows page 2.
                switch (checkedId) {
                    case R.id.btn_main_menu_scan:
                        mainViewpager.setCurrentItem(2, false);
                        break;
                    case R.id.rdo_main_menu_device:
                        mainViewpager.setCurrentItem(0, false);
                        break;
                    case R.id.rdo_main_menu_service:
                        mainViewpager.setCurrentItem(1, false);
                        break;
                    case R.id.rdo_main_menu_haoyou:
                        mainViewpager.setCurrentItem(3, false);
                        break;

                    case R.id.rdo_main_menu_self:
                        mainViewpager.setCurrentItem(4, false);
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is nulled after unregistering, so a repeated pass skips it.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Removes pending startup messages so none fires after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Opens the scanner only after the permission check succeeds.
        IntentUtils.startActivityForResult(this, QrCodeActivity.class, MainActivity.QR_SCAN_REQUEST_CODE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkNewMessage();
    }

    /**
     * 检查未读消息
     */
    private void checkNewMessage() {
        // Sums the IS_NEW column over all stored messages, then adds one when the system-message
        // flag is set. The badge hides at 0 and caps the shown number at 99, e.g. a sum of 120
        // plus the flag shows "99".
        Cursor rawQuery = App.getInstance().getDaoSession().getDatabase().rawQuery("select sum(IS_NEW) as count from MESSAGE_BEAN", null);
        rawQuery.moveToFirst();
        int count = rawQuery.getInt(rawQuery.getColumnIndex("count"));
        rawQuery.close();
        boolean isNewMessage = PreferencesUtils.getBoolean("sp_message_system_new");
        if (isNewMessage) {
            count += 1;
        }
        img_message_has_new.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        count = count > 99 ? 99 : count;
        img_message_has_new.setText(count + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "--requestCode:" + requestCode);
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        //第三方登录返回的用户信息
        Logger.show("http", "onNewIntent:");
        // Only a non-empty unionid triggers loginByOther. The openid, sex (default 0), avatar URL
        // and nickname are passed along with it.
        String nickName = data.getStringExtra("nickname");
        String imageUrl = data.getStringExtra("headimgurl");
        String unionId = data.getStringExtra("unionid");
        String openId = data.getStringExtra("openid");
        int sex = data.getIntExtra("sex", 0);
        Logger.show(TAG, "unionid:" + unionId);
        if (!TextUtils.isEmpty(unionId)) {
            //去登录
            getPresenter().loginByOther(openId, unionId, sex,imageUrl, nickName);
        }

    }


    /**
     * 下载新版本app
     *
     * @param url
     */
    public void downApk(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置存储路径及展示通知
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getPresenter().upCid();
                    getPresenter().checkVersion();
                    break;
                case 1:
                    loginPopWindow.show(mainViewpager);
                    break;
                case 2:
                    getPresenter().getWelcomeImg();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A first press at time t sets exitTime to t; a second at
        // t+1500 takes the else branch, which finishes the activity and ends the process.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.show(getString(R.string.press_again_exit));
            exitTime = System.currentTimeMillis();
        } else {
            IntentUtils.finish(this);
            System.exit(0);
        }
    }

    /**
     * Selects the scan menu button and page 2, then calls toPyq on the ReleaseAndHotSpotFragment
     * there.
     */
    public void toPyq() {
        rg_main_menu.check(R.id.btn_main_menu_scan);
        mainViewpager.setCurrentItem(2);
        ((ReleaseAndHotSpotFragment) fragments.get(2)).toPyq();
    }

    public void toMap() {
        rg_main_menu.check(R.id.rdo_main_menu_device);
        mainViewpager.setCurrentItem(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // For a logged-in user, refetches the profile and replaces both the stored user row and
        // the cached copy. It then refreshes the home page unless LoginActivity.checkPhone returns
        // true.
        if (0 != App.getInstance().getUserBean().getId()) {
            UserModel.getInfo(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(this, true) {

                @Override
                public void onSuccess(String result) {
                    UserBean userBean = new Gson().fromJson(result, UserBean.class);
                    App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                    App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);

                    App.getInstance().setUserBean(userBean);

                    if (LoginActivity.checkPhone(MainActivity.this)) {
                        return;
                    }
                    fragments.get(0).onResume();
                }

            });
        }
    }

    /**
     * Called after a login completes. It calls upCid and closes the popup if one was created, then
     * refreshes the home page unless checkPhone returns true.
     */
    public void onLoginSuccess() {
        getPresenter().upCid();
        if (loginPopWindow != null)
            loginPopWindow.dismiss();
        if (LoginActivity.checkPhone(this)) {
            return;
        }
        fragments.get(0).onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
}
