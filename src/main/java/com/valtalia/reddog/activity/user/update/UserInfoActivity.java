/*
 * Profile screen for the signed-in user: it shows the avatar, invitation code and name from App's
 * user bean and lets the user change the name or the avatar. A new name is checked in a dialog and
 * sent through UserInfoPresenter.setNickName, whose success calls setNickNameSuccess. A new avatar
 * arrives in onActivityResult; the presenter fetches an upload token, upImage sends the file
 * through the Qiniu UploadManager built in initViews, the presenter records the returned hash, and
 * upImageSuccess stores the new URL. Both success paths rewrite the stored user record and re-run
 * initWidget.
 */
package com.valtalia.reddog.activity.user.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.UserBean;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

@RequiresPresenter(UserInfoPresenter.class)
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> {
    @BindView(R.id.txt_user_invitation_code)
    TextView txt_user_invitation_code;
    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    /**
     * Input inside the name dialog; replaced each time setUserName builds a dialog, and read by
     * that dialog's button listener at click time.
     */
    private EditText etName;

    public static void startActivityForResult(Fragment fragment, int requestCode) {
        IntentUtils.startActivityForResult(fragment, UserInfoActivity.class, requestCode);

    }

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, UserInfoActivity.class);

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
        setToolBarInfo(getString(R.string.my_info), true);
        // AutoZone lets the Qiniu SDK choose the upload region; the manager is built here so it
        // exists before upImage runs.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        uploadManager = new UploadManager(config);


    }


    /**
     * Fills the views from the current App user bean; re-run after each successful change so the
     * views show the updated bean.
     */
    private void initWidget() {
        UserBean userBean = App.getInstance().getUserBean();
        RequestOptions options = new RequestOptions();
        // The launcher icon serves both while the avatar loads and when loading fails.
        options.placeholder(R.mipmap.ic_launcher);
        options.error(R.mipmap.ic_launcher);
        Glide.with(this).load(userBean.getAvatar()).apply(options).into(img_user_head);
        // The code is shown behind a fixed text label.
        txt_user_invitation_code.setText("红狗号：" + userBean.getCode());
        txt_user_name.setText(userBean.getRealName());

    }

    @OnClick(R.id.txt_user_name)
    void setUserName() {
        // Captured once so the focus listener can ask whether the soft keyboard is active.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The dialog has a cancel button plus one other button, complete, which arrives as
        // position 0; the listener reads etName, which is assigned below before the dialog is
        // shown.
        final AlertView mAlertViewExt = new AlertView(getString(R.string.nickname_enter), null, getString(R.string.cancel), null, new String[]{getString(R.string.complete)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(UserInfoActivity.this);
                if (position == 0) {
                    // The trimmed name must be 1 to 10 characters: "  abcdefghijk " trims to 11
                    // and is rejected, while "Tom " becomes "Tom" and is sent.
                    String editStr = etName.getText().toString().trim();
                    if(TextUtils.isEmpty(editStr)){
                        ToastUtils.show(R.string.nickname_enter);
                        return;
                    }else if(editStr.length()>10){
                        ToastUtils.show(getString(R.string.nickname_cannot_exceed));
                        return;
                    }
                    getPresenter().setNickName(editStr);
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(R.string.nickname_enter);
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isOpen = imm.isActive();
                // Lifts the dialog by 120 while the keyboard is active and the field has focus,
                // and resets it to 0 otherwise.
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);

            }
        });

        // The form view is attached before show so it appears inside the dialog.
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();

    }

    @OnClick(R.id.img_user_head)
    void setIvUserHead() {
        // The picker dialog needs both camera and storage permission; if either is missing both
        // are requested with code 100, and permissionSuccess below opens the dialog once they are
        // granted.
        if (checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            DialogUtils.photoAndCamera(this);
        } else {
            requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 100);
        }

    }

    @Override
    public void permissionSuccess(int requestcode) {
        super.permissionSuccess(requestcode);
        // Opens the dialog only if both permissions are held at this point.
        if (checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            DialogUtils.photoAndCamera(this);
        }
    }

    @Override
    public void permissionFail(int requestcode) {
        ToastUtils.show(getString(R.string.refuse_camera_permission_tips));
    }

    /**
     * Decoded image of the last pick or capture; it shows the image could be read, while the
     * upload itself sends the file.
     */
    Bitmap newBitmap;
    /**
     * File resolved from the returned media URI; it is the file handed to getToken.
     */
    File photoFile = null;

    /**
     * 处理回调结果 requestCode -- 在Activity/Fragment中启动startActivityForResult时所传入的请求码。
     * resultCode -- 目标Activity/Fragment返回的结果码。
     * 只有当请求码设置正确，并且结果码为RESULT_OK时，才表示调用startActivityForResult启动目标Activity/Fragment成功并且成功返回。
     * data -- 通过Intent对象返回的结果数据相当于Bundle，可以通过它的getExtras方法获得需要的数据。
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and only for request codes 9 and 1414; anything else is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (data == null) {
                        return;
                    } else {
                        // Resolves the URI to a file, decodes it and rotates it by the angle read
                        // from the file, so an image that decodes to null stops before a token is
                        // requested.
                        photoFile = ImageUtils.getFileFromMediaUri(this, data.getData());
                        try {
                            newBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFormUri(this,
                                    Uri.fromFile(photoFile)), ImageUtils.getRotateDegree(photoFile.getAbsolutePath()));
                            if (newBitmap == null) {
                                return;
                            }
                            getPresenter().getToken(photoFile);

                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.upload_failed));
                        }
                    }
                    break;
                // Code 1414 with data follows the same steps as code 9; without data it falls back
                // to the URI and file stored in DialogUtils.
                case 1414:

                    if (data != null) {
                        photoFile = ImageUtils.getFileFromMediaUri(this, data.getData());
                        try {
                            newBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFormUri(this,
                                    Uri.fromFile(photoFile)), ImageUtils.getRotateDegree(photoFile.getAbsolutePath()));
                            getPresenter().getToken(photoFile);

                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.upload_failed));
                        }
                    } else {
                        // 直接调用摄像头
                        if (DialogUtils.imageUri != null) {
                            Uri uri = DialogUtils.imageUri;
                            try {
                                newBitmap = ImageUtils.getBitmapFormUri(this, uri);
                                if (newBitmap == null) {
                                    return;
                                } else {
                                    // Uploads DialogUtils.newFile, since photoFile is not set on
                                    // this path.
                                    getPresenter().getToken(DialogUtils.newFile);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(getString(R.string.upload_failed));
                                // Leaves newBitmap null after a failed decode.
                                newBitmap = null;
                            }

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Created in initViews, so it exists once the screen is set up.
     */
    private UploadManager uploadManager;

    /**
     * The upload token fills the token position of put; the object key passed is null.
     */
    public void upImage(File file,String token) {
        // The completion handler gets the response JSON; on success it passes it to the presenter,
        // which reads the hash from it, and on failure it shows a toast and logs key, info and
        // body.
        try {
            uploadManager.put(file, null, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                getPresenter().upImageUrl(res);
                            } else {
                                ToastUtils.show(getString(R.string.upload_failed));
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        }
                    }, null);
        } catch (Exception e) {

        }

    }

    /**
     * Receives the avatar URL the server returned for the recorded hash and stores it in the
     * cached bean and the database.
     */
    public void upImageSuccess(String str){
        UserBean userBean = App.getInstance().getUserBean();
        userBean.setAvatar(str);
        // deleteAll then insert leaves the table with just this one user row, and setUserBean
        // keeps App's cached copy in step.
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
        App.getInstance().setUserBean(userBean);

        ToastUtils.show(getString(R.string.upload_successfully));
        initWidget();
    }
    /**
     * s is the name the user typed, passed back by the presenter rather than taken from the server
     * reply.
     */
    public void setNickNameSuccess(String s){
        UserBean userBean = App.getInstance().getUserBean();
        userBean.setRealName(s);
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
        App.getInstance().setUserBean(userBean);
        ToastUtils.show(getString(R.string.nickname_update_success));

        initWidget();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }
}
