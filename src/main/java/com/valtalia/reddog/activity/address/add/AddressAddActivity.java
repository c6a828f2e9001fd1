/*
 * Lets the user enter a new delivery address or edit an existing one, chosen by the id extra: 0 or
 * absent means add, anything else means edit. In edit mode the form is prefilled from the local
 * AddressBean table, which the list screen fills from the server. The area field opens a bottom
 * region picker whose callback writes the chosen names, one per line, into that field. Save checks
 * each field in turn, then calls the presenter's add or update, and the presenter's success
 * callback shows a toast and calls backActivity.
 */
package com.valtalia.reddog.activity.address.add;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chingtech.jdaddressselector.AddressSelector;
import com.chingtech.jdaddressselector.BottomDialog;
import com.chingtech.jdaddressselector.model.City;
import com.chingtech.jdaddressselector.model.County;
import com.chingtech.jdaddressselector.model.Province;
import com.chingtech.jdaddressselector.model.Street;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.sunshine.dao.db.AddressBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.AddressBean;

import java.util.List;

@RequiresPresenter(AddressAddPresenter.class)
public class AddressAddActivity extends BaseActivity<AddressAddPresenter> implements AddressSelector.OnAddressSelectedListener {

    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.txt_phone)
    TextView txt_phone;

    @BindView(R.id.txt_area)
    TextView txt_area;

    @BindView(R.id.txt_address)
    TextView txt_address;

    BottomDialog addressDialog;

    /**
     * 0 means add mode; set from the id extra in initWidget.
     */
    int id;

    public static void startActivity(Activity activity){
        IntentUtils.startActivity(activity, AddressAddActivity.class);
    }

    /**
     * Opens in edit mode for the given address id; passing 0 would open add mode instead.
     */
    public static void startActivity(Activity activity, int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        IntentUtils.startActivity(activity, AddressAddActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address_add;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget(){
        setToolBarInfo("添加新地址", true);

        id = getIntent().getIntExtra("id", 0);

        addressDialog = new BottomDialog(this);
        addressDialog.setOnAddressSelectedListener(this);

        if(id != 0){
            //修改信息
            List<AddressBean> list = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder().where(AddressBeanDao.Properties.Id.eq(id)).list();
            // If no local row matches, the form stays empty while id stays nonzero, so saving
            // still sends an update for that id.
            if(list.size() > 0){
                AddressBean addressBean = list.get(0);
                txt_name.setText(addressBean.getUserName());
                txt_phone.setText(addressBean.getUserTel());
                // Parts are joined one per line, in the same format onAddressSelected writes;
                // province P, city C, county null and street S give "P\nC\nS".
                StringBuilder stringBuilder = new StringBuilder();
                if(addressBean.getProvince() != null){
                    stringBuilder.append(addressBean.getProvince());
                }
                if(addressBean.getCity() != null){
                    stringBuilder.append("\n");
                    stringBuilder.append(addressBean.getCity());
                }
                if(addressBean.getCounty() != null){
                    stringBuilder.append("\n");
                    stringBuilder.append(addressBean.getCounty());
                }
                if(addressBean.getStreet() != null){
                    stringBuilder.append("\n");
                    stringBuilder.append(addressBean.getStreet());
                }
                txt_area.setText(stringBuilder.toString());
                txt_address.setText(addressBean.getAddress());
            }
        }
    }

    @OnClick(R.id.txt_area)
    void onClick(View view){
        // Only the area field is routed here, so the switch has a single case.
        switch (view.getId()){
            case R.id.txt_area:
                addressDialog.show();
                break;
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Null levels are skipped with no blank line; province P and city C alone give "P\nC".
        StringBuilder stringBuilder = new StringBuilder();
        if(province != null){
            stringBuilder.append(province.getName());
        }
        if(city != null){
            stringBuilder.append("\n");
            stringBuilder.append(city.getName());
        }
        if(county != null){
            stringBuilder.append("\n");
            stringBuilder.append(county.getName());
        }
        if(street != null){
            stringBuilder.append("\n");
            stringBuilder.append(street.getName());
        }
        txt_area.setText(stringBuilder.toString());
        addressDialog.dismiss();
    }


    @OnClick(R.id.btn_save)
    void onBtnSaveClick(){
        String name = txt_name.getText().toString().trim();
        String phone = txt_phone.getText().toString().trim();
        // The area is sent as the displayed multi-line text, not as separate region values.
        String area = txt_area.getText().toString().trim();
        String address = txt_address.getText().toString().trim();
        // Checks stop at the first failure, so each tap shows at most one toast and sends nothing.
        if(TextUtils.isEmpty(name)){
            ToastUtils.show("请输入收货人");
            return;
        }
        // RegularUtils.isMobileExact decides which numbers pass.
        if(TextUtils.isEmpty(phone) || !RegularUtils.isMobileExact(phone)){
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(area)){
            ToastUtils.show("请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtils.show("请输入详细地址");
            return;
        }
        if(id == 0){
            //添加
            getPresenter().addAddress(name, phone, area, address);
        }else {
            //更新地址
            getPresenter().updateAddress(id, name, phone, area, address);
        }

    }


    /**
     * Called by the presenter after the server accepts the new address; the list screen reloads in
     * its onStart when shown again.
     */
    public void onAddressAddSuccess() {
        ToastUtils.show("添加成功");
        backActivity();
    }

    public void onAddressUpdateSuccess() {
        ToastUtils.show("修改成功");
        backActivity();
    }
}
