/*
 * Shows the current user's avatar, name and code, and opens the user's own screens from ten
 * entries. lazyLoad reads the user bean cached on App and fills the three header views.
 * onActivityResult calls lazyLoad again when the profile screen, started with REQUEST_USER_INFO,
 * returns. onEntryClick sends each tapped view id to one screen, except scan, which asks the host
 * MainActivity for the camera permission under MainActivity.QR_SCAN_REQUEST_CODE.
 */
package com.valtalia.reddog.activity.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.user.groupbuy.MyGroupBuyActivity;
import com.valtalia.reddog.activity.user.log.RedEnvelopeLogActivity;
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.activity.user.set.SettingActivity;
import com.valtalia.reddog.activity.user.share.ShareActivity;
import com.valtalia.reddog.activity.user.share.qr.QrActivity;
import com.valtalia.reddog.activity.user.update.UserInfoActivity;
import com.valtalia.reddog.activity.user.vip.VipBuyActivity;
import com.valtalia.reddog.activity.user.wallet.WalletActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.utils.GlideUtils;

/**
 * 我的: the cached user's header and the entries to the user's own screens.
 */
public class UserFragment extends RxBaseLazyFragment {

    /**
     * This code is passed to UserInfoActivity.startActivityForResult, and onActivityResult
     * compares against it. Any other request code reaching this fragment only goes to super.
     */
    private static final int REQUEST_USER_INFO = 1;

    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_invitation_code)
    TextView txt_user_invitation_code;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The cached user changes on login and on profile edits, so the header is redrawn on every
        // visit.
        isRefreshAlways(true);
    }

    @Override
    protected void lazyLoad() {
        // A cached user is required: the bean is read with no null check, so with no user the next
        // line throws a NullPointerException.
        UserBean userBean = App.getInstance().getUserBean();
        GlideUtils.loadImg(getActivity(), img_user_head, userBean.getAvatar());
        txt_user_name.setText(userBean.getRealName());
        // The label is followed by the user's code; for example, code 1024 shows as 红狗号：1024. A
        // null code is appended by string concatenation as the text "null".
        txt_user_invitation_code.setText("红狗号：" + userBean.getCode());
    }

    /**
     * UserInfoActivity sets no result, so any return from it redraws the header.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_INFO) {
            lazyLoad();
        }
    }

    @OnClick({R.id.layout_user, R.id.btn_my_release, R.id.btn_my_group_buy, R.id.btn_red_log, R.id.btn_wallet,
            R.id.btn_vip, R.id.btn_share, R.id.btn_qr, R.id.btn_scan, R.id.btn_setting})
    void onEntryClick(View view) {
        // There is no default branch, so an id not listed here does nothing. The cases match the
        // ten ids in @OnClick.
        switch (view.getId()) {
            case R.id.layout_user:
                // Passes this fragment together with REQUEST_USER_INFO, the code that
                // onActivityResult checks before it redraws.
                UserInfoActivity.startActivityForResult(this, REQUEST_USER_INFO);
                break;
            case R.id.btn_my_release:
                // Unlike the other entries, this one also passes the cached user's id, so like
                // lazyLoad it needs a cached user.
                MyReleaseActivity.startActivity(getActivity(), App.getInstance().getUserBean().getId());
                break;
            case R.id.btn_my_group_buy:
                MyGroupBuyActivity.startActivity(getActivity());
                break;
            case R.id.btn_red_log:
                RedEnvelopeLogActivity.startActivity(getActivity());
                break;
            case R.id.btn_wallet:
                WalletActivity.startActivity(getActivity());
                break;
            case R.id.btn_vip:
                VipBuyActivity.startActivity(getActivity());
                break;
            case R.id.btn_share:
                ShareActivity.startActivity(getActivity());
                break;
            case R.id.btn_qr:
                QrActivity.startActivity(getActivity());
                break;
            // The cast assumes the host is MainActivity. BaseActivity.requestPermission calls
            // permissionSuccess at once when the camera is already granted, and otherwise asks the
            // system.
            case R.id.btn_scan:
                // MainActivity.permissionSuccess opens the scanner once the camera is allowed.
                ((MainActivity) getActivity()).requestPermission(new String[]{Manifest.permission.CAMERA},
                        MainActivity.QR_SCAN_REQUEST_CODE);
                break;
            case R.id.btn_setting:
                SettingActivity.startActivity(getActivity());
                break;
        }
    }
}
