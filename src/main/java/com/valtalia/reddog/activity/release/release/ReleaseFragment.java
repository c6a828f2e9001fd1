/*
 * Collects a red-envelope post (text, up to nine images, envelope count, total amount, area and an
 * optional pin-to-top fee), checks it, and has the user confirm payment in a BuyPopWindow. After
 * confirmation the images are uploaded to Qiniu one at a time: uploadImages asks the presenter for
 * a token, the presenter calls back upImage, and each successful upload appends its hash to pics
 * before moving to the next index. Once every image is uploaded, the presenter sends the release
 * request and calls releaseSuccess, which resets the form. Amounts are kept in cents, while the
 * on-screen totals are shown in yuan.
 */
package com.valtalia.reddog.activity.release.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.AlertUtils;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.select.AddressSelectActivity;
import com.valtalia.reddog.activity.login.LoginActivity;
import com.valtalia.reddog.view.BuyPopWindow;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

@RequiresPresenter(ReleasePresenter.class)
public class ReleaseFragment extends RxBaseLazyFragment<ReleasePresenter> implements TextWatcher {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_bg)
    ScrollView layout_bg;
    @BindView(R.id.txt_count)
    EditText txt_count;
    @BindView(R.id.txt_redenvelope_money)
    EditText txt_redenvelope_money;
    @BindView(R.id.txt_range)
    TextView txt_range;
    @BindView(R.id.txt_redenvelope_money_one)
    TextView txt_redenvelope_money_one;
    @BindView(R.id.chk_top)
    CheckBox chk_top;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_detail)
    TextView txt_detail;

    ReleaseAdapter adapter;
    private UploadManager uploadManager;//七牛云管理器
    /**
     * Shared with the adapter as the same list object; it stays null until the picker first
     * returns, which the send check allows for.
     */
    List<LocalMedia> selectList;
    /**
     * Coordinates and address parts are filled only from the address screen's result (request code
     * 2001) and are sent unchanged with the release.
     */
    double longitude ;
    double latitude ;
    String range;
    String province;
    String city;
    String county;
    String street;
    //红包个数
    int numbers;
    //红包金额
    int moneyTotal;
    //置顶价格
    int topPrice=5000;
    /**
     * Shown when payment is confirmed and dismissed once all uploads finish or one upload fails.
     */
    Dialog progressDialog;
    /**
     * Comma-separated upload hashes in image order, rebuilt from scratch whenever the upload at
     * index 0 succeeds.
     */
    String pics;
    String detail;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_release;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
        initPicSelect();

    }

    /**
     * 初始化图片选择
     */
    private void initPicSelect() {
        // Four columns, matching the picker's imageSpanCount.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new ReleaseAdapter(getActivity());
        adapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onAddClickListener() {
                // Passes the current selection in so the picker starts with it already checked;
                // its result under request code 188 then replaces the whole list.
                PictureSelector.create(ReleaseFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)// 每行显示个数
                        .maxSelectNum(9)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(false)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)// 图片选择缩放动画
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath("/Cach")
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)
                        .selectionMedia(selectList)// 已选中的图片
                        .forResult(188);
            }

            @Override
            public void onDeleteClickListener(int position) {
                // Removes the image from the shared list; setData then refreshes the grid, which
                // brings back the add tile when the count drops below nine.
                selectList.remove(position);
                adapter.setData(selectList);
            }
        });
        recyclerView.setAdapter(adapter);
        //七牛
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        // Qiniu's AutoZone picks the upload region, so no fixed zone is configured.
        uploadManager = new UploadManager(config);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //从相机或相册采集图片
                case 188:
                    // The picker returns the full selection, not just new picks, so the list is
                    // replaced rather than appended to.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setData(selectList);
                    break;
                case 2001:
                    longitude = data.getDoubleExtra("longitude",0.0);
                    latitude = data.getDoubleExtra("latitude",0.0);
                    // range is the only value the send check looks at, so an address result is
                    // required before posting.
                    range = data.getStringExtra("range");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    county = data.getStringExtra("county");
                    street = data.getStringExtra("street");
                    txt_range.setText(range);
                    break;
            }
        }
    }

    private void initWidget() {
        // Both fields share this fragment as their TextWatcher, so editing either one recomputes
        // the fee preview.
        txt_count.addTextChangedListener(this);
        txt_redenvelope_money.addTextChangedListener(this);
        chk_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMoneyChange();
            }
        });
        progressDialog = AlertUtils.getLoadingDialog(getActivity(), "");

    }

    @OnClick({R.id.btn_address_select, R.id.btn_send})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_select:
                AddressSelectActivity.startActivityForResult(this,2001);
                break;
            case R.id.btn_send:
                // Sending stops at once whenever LoginActivity.checkPhone returns true.
                if (LoginActivity.checkPhone(getActivity())) {
                    return;
                }

                detail = txt_detail.getText().toString();
                if (TextUtils.isEmpty(detail)) {
                    ToastUtils.show("对大家说些什么吧");
                    return;
                }
                if (selectList == null || selectList.size() == 0) {
                    ToastUtils.show("请选择最少一张图片");
                    return;
                }
                // Count must be a positive integer of at most 8 digits with no leading zero: "12"
                // passes, "0" and "012" are rejected.
                if (TextUtils.isEmpty(txt_count.getText().toString()) || !Pattern.matches("^[1-9][0-9]{0,7}$", txt_count.getText().toString())) {
                    ToastUtils.show("请输入正确的数量");
                    return;
                }else {
                    // The pattern limits the count to 8 digits, so at most 99,999,999, which
                    // always fits in an int.
                    numbers = Integer.parseInt(txt_count.getText().toString());
                }

                if (TextUtils.isEmpty(txt_redenvelope_money.getText().toString()) ||
                        !Pattern.matches("^(([0-9]*)|([0].[0-9]{1,2})|([1-9][0-9]*.[0-9]{1,2}))$", txt_redenvelope_money.getText().toString())) {
                    ToastUtils.show("请输入正确的红包金额");
                    return;
                }
                else {
                    // Converts yuan to whole cents with rounding: "12.34" becomes 1234 and "5"
                    // becomes 500.
                    moneyTotal = Math.round(Float.parseFloat(txt_redenvelope_money.getText().toString())*100);
                    // The total must be from 100 to 100000 cents, that is 1 to 1000 yuan.
                    if (moneyTotal<100||moneyTotal>100000){
                        ToastUtils.show("请输入正确的红包金额");
                        return;
                    }
                }
                // Each envelope needs at least 10 cents: 20 envelopes with 1.50 give 200 > 150, so
                // the post is rejected, while 15 envelopes with 1.50 pass.
                if(numbers*10>moneyTotal){
                    ToastUtils.show("单个红包最低0.1元");
                    return;
                }
                if (TextUtils.isEmpty(range)) {
                    ToastUtils.show("请选择一个红包范围");
                    return;
                }
                // The charge is the envelope total plus topPrice when pinning is checked; 5000
                // cents equals the 50 yuan that onMoneyChange shows.
                new BuyPopWindow(getActivity(), 1, moneyTotal + (chk_top.isChecked() ? topPrice : 0), "发布红包",
                        new BuyPopWindow.OnSuccessListener() {
                            @Override
                            public void onSuccessListener() {
                                progressDialog.show();
                                // Uploading starts only after the purchase popup reports success.
                                uploadImages(0);

                            }
                        })
                        .show(layout_bg);
        }

    }

    private void uploadImages(int position) {
        // Reaching the list size means every image is uploaded and pics is complete, so the post
        // itself is sent.
        if (position == selectList.size()) {
            progressDialog.dismiss();
            getPresenter().release(numbers, moneyTotal, longitude, latitude, province,
                    city, county, chk_top.isChecked(), topPrice, pics, detail);
        } else {
            // Each upload waits for a fresh token; the presenter replies through upImage with the
            // same index.
            getPresenter().getToken(position);
        }
    }

    public void upImage(final int position, final String token) {
        Logger.show("okhttp",token);
        try {
            // A null key is passed to put, and the completion handler is what moves the chain on
            // to the next index.
            uploadManager.put(selectList.get(position).getPath(), null, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            //response包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                // Index 0 overwrites pics, so hashes left from an earlier attempt
                                // are dropped.
                                if (position == 0) {
                                    pics = response.optString("hash");
                                } else {
                                    pics += "," + response.optString("hash");
                                }
                                // Recurses through the completion callback, so uploads run one
                                // after another and keep image order in pics.
                                uploadImages(position + 1);
                            } else {
                                // A failed upload ends the chain at this image; nothing is sent to
                                // the presenter.
                                progressDialog.dismiss();
                                ToastUtils.show(getString(R.string.upload_failed));
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            }
                        }
                    }, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        onMoneyChange();
    }

    /**
     * 根据填写的红包和选择情况修改发布费用
     */
    private void onMoneyChange() {
        // Starts from the fee-only state (pin fee, per-envelope line hidden) and keeps it whenever
        // either field is invalid or empty.
        txt_redenvelope_money_one.setVisibility(View.GONE);
        txt_money.setText(String.format("%.2f", ArithUtil.add(0f, (chk_top.isChecked() ? 50f : 0f))));
        // The checks below return only on non-empty text that fails its pattern; empty fields fall
        // through to the last check.
        if (!TextUtils.isEmpty(txt_count.getText().toString()) &&
                !Pattern.matches("^[1-9][0-9]*$", txt_count.getText().toString())) {
            return;
        }
        if (!TextUtils.isEmpty(txt_redenvelope_money.getText().toString()) &&
                !Pattern.matches("^(([0-9]*)|([0].[0-9]{1,2})|([1-9][0-9]*.[0-9]{1,2}))$", txt_redenvelope_money.getText().toString())){
            return;
        }
        // Both fields must be filled: for 10 yuan over 4 envelopes with pinning, the line reads
        // "2.50元/个" and the total "60.00".
        if (!TextUtils.isEmpty(txt_count.getText().toString()) &&
                !TextUtils.isEmpty(txt_redenvelope_money.getText().toString())) {
            txt_redenvelope_money_one.setVisibility(View.VISIBLE);
            txt_redenvelope_money_one
                    .setText(String.format("%.2f", ArithUtil.div(Float.parseFloat(txt_redenvelope_money.getText().toString()), Float.parseFloat(txt_count.getText().toString())))
                            + "元/个");
            txt_money
                    .setText(String.format("%.2f", ArithUtil.add(Float.parseFloat(txt_redenvelope_money.getText().toString()), (chk_top.isChecked() ? 50f : 0f))));
        }
    }

    /**
     * Called by the presenter after the release request succeeds.
     */
    public void releaseSuccess() {
        ToastUtils.show("发布成功");
        txt_detail.setText("");
        // Clears the list in place, which also empties the adapter's list because they are the
        // same object.
        selectList.clear();
        adapter.setData(selectList);
        txt_count.setText("");
        txt_redenvelope_money.setText("");
        chk_top.setChecked(false);
        // Runs the fee preview again so the total and the per-envelope line reflect the emptied
        // form.
        onMoneyChange();
    }
}
