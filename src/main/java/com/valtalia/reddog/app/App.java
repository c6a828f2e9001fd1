/*
 * Process-wide Application object, reachable through getInstance once onCreate has run. onCreate
 * sets up the HTTP library with its base URL and error forwarding, opens the greenDAO database,
 * registers a listener that reopens MainActivity when all activities are finished, and registers
 * the WeChat API. It also caches the current UserBean, loaded lazily from the database.
 */
package com.valtalia.reddog.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.location.AMapLocation;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.sunshine.dao.db.DaoMaster;
import com.sunshine.dao.db.DaoSession;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.WkqLibrary;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.ActManager;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.utils.ConditionsUtils;
import com.valtalia.reddog.utils.HttpErrorUtils;

import java.util.List;

public class App extends Application {

    public static final String BASE_URL = "https://api.dog-service.example/dog/";

    /**
     * Set at the start of onCreate, so getInstance returns null before that point.
     */
    private static App app;
    private UserBean userBean;// 用户信息

    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public AMapLocation mAMapLocation;// 定位信息管理类

    public static int res = -1;
    private IWXAPI api;// 微信分享，登录等

    public IWXAPI getApi() {
        return api;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that any setup below that calls getInstance already sees this object.
        app = this;

        WkqLibrary.init(getApplicationContext(), BASE_URL);
        WkqLibrary.setDebug(true);

        // Thrown errors go to HttpErrorUtils.onError, and server replies carrying a failure code
        // and message go to HttpErrorUtils.onFail.
        WkqLibrary.setHttpErrorListener(new BaseSubscriber.OnHttpErrorListener() {
            @Override
            public void onErrorListener(Context context, Throwable e) {
                HttpErrorUtils.onError(context, e);
            }

            @Override
            public void onFailListener(Activity activity, String code, String msg) {
                HttpErrorUtils.onFail(activity, code, msg);
            }
        });

        ConditionsUtils.init(this);
        DialogUtils.appId = getPackageName();

        // Opens the database before getDaoSession or getUserBean can be used.
        setDatabase();
        // 关闭全部页面时重新打开主页
        ActManager.getAppManager().addFinishAllActivityListener(new ActManager.OnFinishAllActivity() {

            @Override
            public void onFinishAllActivity(Activity activity) {
                // A null activity is ignored. Otherwise MainActivity is started from it before it
                // is finished.
                if (activity != null) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        });

        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    private void setDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes.
        // getWritableDatabase opens the "notes-db" file during startup.
        mHelper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        // One session is created here and shared by all callers through getDaoSession.
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    public static App getInstance() {
        return app;
    }

    /**
     * On first call it loads the first stored UserBean row, or an empty UserBean if the table is
     * empty, and caches it. The result is never null, and later database changes are not seen
     * until setUserBean replaces the cache.
     */
    public synchronized UserBean getUserBean() {

        if (userBean == null) {
            List<UserBean> list = getDaoSession().getUserBeanDao().loadAll();
            if (list.size() > 0) {
                userBean = list.get(0);
            } else {
                userBean = new UserBean();
            }
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        // Null becomes an empty UserBean, so getUserBean does not go back to the database after a
        // logout-style reset.
        if (userBean == null) {
            this.userBean = new UserBean();
        } else {
            this.userBean = userBean;
        }
    }


}
