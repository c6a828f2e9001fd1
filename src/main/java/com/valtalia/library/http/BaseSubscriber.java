package com.valtalia.library.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.valtalia.library.WkqLibrary;
import com.valtalia.library.utils.AlertUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Receives one server reply {"code":..,"msg":..,"data":..}. Code 200 hands the data as text to
 * onSuccess; any other code goes to onFail; a transport or parse error to onError. By default
 * onFail and onError hand over to the listener set with WkqLibrary.setHttpErrorListener.
 * With showLoading a loading dialog is shown while the call runs.
 * Subclass bodies call names of their enclosing classes, so every helper here stays private.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final Context mContext;
    private final boolean mShowLoading;
    private Dialog mLoadingDialog;

    public BaseSubscriber(Context context) {
        this(context, false);
    }

    public BaseSubscriber(Context context, boolean showLoading) {
        mContext = context;
        mShowLoading = showLoading;
    }

    public abstract void onSuccess(String data);

    public void onFail(String code, String msg) {
        OnHttpErrorListener listener = WkqLibrary.getHttpErrorListener();
        if (listener != null) {
            listener.onFailListener(mContext instanceof Activity ? (Activity) mContext : null, code, msg);
        }
    }

    @Override
    public void onStart() {
        if (mShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mLoadingDialog = AlertUtils.getLoadingDialog(mContext, "加载中...");
            mLoadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        String code;
        String msg;
        String data;
        try {
            JSONObject json = new JSONObject(String.valueOf(t));
            code = json.isNull("code") ? "" : json.optString("code");
            msg = json.isNull("msg") ? "" : json.optString("msg");
            data = json.isNull("data") ? "" : String.valueOf(json.opt("data"));
        } catch (JSONException e) {
            onError(e);
            return;
        }
        if ("200".equals(code)) {
            onSuccess(data);
        } else {
            onFail(code, msg);
        }
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
        OnHttpErrorListener listener = WkqLibrary.getHttpErrorListener();
        if (listener != null) {
            listener.onErrorListener(mContext, e);
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Global handling of failed calls, set once by the application.
     */
    public interface OnHttpErrorListener {
        void onErrorListener(Context context, Throwable e);

        void onFailListener(Activity activity, String code, String msg);
    }
}
