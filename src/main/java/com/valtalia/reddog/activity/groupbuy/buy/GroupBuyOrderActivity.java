/*
 * Confirms a group-buy order: it shows the item, lets the user pick a delivery address and a
 * quantity, then creates the order. startActivity won't open the screen without a saved address.
 * initViews reads the item id, fills in the address from the local database and asks
 * GroupBuyOrderPresenter for details, which come back through setData. Buying goes through
 * BuyPopWindow, whose success callback has the presenter create the order, ending in
 * createOrderSuccess.
 */
package com.valtalia.reddog.activity.groupbuy.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.sunshine.dao.db.AddressBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.MyAddressActivity;
import com.valtalia.reddog.activity.login.LoginActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.bean.GroupBuyBean;
import com.valtalia.reddog.view.BuyPopWindow;
import com.valtalia.reddog.view.CustomAlert;

import java.util.List;

@RequiresPresenter(GroupBuyOrderPresenter.class)
public class GroupBuyOrderActivity extends BaseActivity<GroupBuyOrderPresenter> {
    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.txt_shop_name)
    TextView txt_shop_name;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_actually_money)
    TextView txt_actually_money;
    @BindView(R.id.txt_count)
    TextView txt_count;
    @BindView(R.id.btn_reduce)
    Button btn_reduce;
    @BindView(R.id.btn_increase)
    Button btn_increase;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_shop)
    ImageView img_shop;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    /**
     * shopCount starts at 1 and is the quantity used both for the shown total and for the amount
     * sent on purchase.
     */
    int shopId,shopCount=1;
    private static final int REQUEST_SELECTED_ADDRESS = 1001;
    /**
     * Holds the chosen address id as text; empty means none has been picked yet, and setAddress
     * fills it from the default address.
     */
    String addressId;
    GroupBuyBean groupBuyBean;

    /**
     * With no saved address it shows a cancel dialog whose action opens MyAddressActivity, and
     * returns without opening this screen. Otherwise the item id goes under the key "id", which
     * initViews reads back with 0 as the default.
     */
    public static void startActivity(final Activity activity, int shopId){
        List<AddressBean> list = App.getInstance().getDaoSession().getAddressBeanDao().loadAll();
        if (list.size()==0){
            CustomAlert.showCancelDialog(activity, "还没有收货地址，快去添加吧！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAddressActivity.startActivity(activity);
                }
            });
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id",shopId);
        IntentUtils.startActivity(activity,GroupBuyOrderActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        shopId = getIntent().getIntExtra("id",0);
        setToolBarInfo("确认订单", true);
        initWidget();
    }

    private void initWidget() {
        setAddress();
        getPresenter().getInfo(shopId);
    }

    public void setAddress(){
        List<AddressBean> list;
        // Without a chosen id the query takes addresses whose Df equals 1; otherwise it looks up
        // the chosen id. Only the first match is shown.
        if (TextUtils.isEmpty(addressId)){
            list = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder()
                    .where(AddressBeanDao.Properties.Df.eq(1)).list();
        }else {
            list = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder()
                    .where(AddressBeanDao.Properties.Id.eq(addressId)).list();
        }
        if (list.size()>0){
            AddressBean bean = list.get(0);
            // Writing the id back makes the default address count as chosen, so buying passes its
            // empty-address check.
            addressId = String.valueOf(bean.getId());
            txt_name.setText(bean.getUserName());
            txt_phone.setText(bean.getUserTel());
            StringBuilder builder = new StringBuilder();
            // Null parts are skipped so the text "null" never appears; the parts are joined with
            // no separator.
            if (bean.getProvince()!=null){
                builder.append(bean.getProvince());
            }
            if (bean.getCity()!=null){
                builder.append(bean.getCity());
            }
            if (bean.getCounty()!=null){
                builder.append(bean.getCounty());
            }
            if (bean.getStreet()!=null){
                builder.append(bean.getStreet());
            }
            if (bean.getAddress()!=null){
                builder.append(bean.getAddress());
            }
            txt_address.setText(builder.toString());
        }
    }

    @OnClick({R.id.btn_address,R.id.btn_buy})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_address:
                MyAddressActivity.startActivityForResult(this,REQUEST_SELECTED_ADDRESS);
                break;
            case R.id.btn_buy:
                if (LoginActivity.checkPhone(this)){
                    return;
                }
                if (TextUtils.isEmpty(addressId)){
                    ToastUtils.show("请选择收货地址");
                    return;
                }

                // The amount is the unit price scaled by shopCount*100 through ArithUtil.mul and
                // truncated by the int cast; with a count of 3 the factor is 300. The callback
                // recomputes it when payment succeeds.
                new BuyPopWindow(this, 2, (int) ArithUtil.mul(groupBuyBean.getPrice(), shopCount*100), groupBuyBean.getTitle(), new BuyPopWindow.OnSuccessListener() {
                    @Override
                    public void onSuccessListener() {
                        getPresenter().createOrder(shopId,shopCount,addressId, (int) ArithUtil.mul(groupBuyBean.getPrice(), shopCount*100));
                    }
                }).show(layout_bg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the address request is used; the picked id arrives as the
        // "addressId" extra, and setAddress then looks it up.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECTED_ADDRESS) {
                addressId = data.getStringExtra("addressId");
                setAddress();
            }
        }
    }

    @OnClick({R.id.btn_reduce,R.id.btn_increase})
    void onCountChangeClick(View view){
        switch (view.getId()){
            case R.id.btn_reduce:
                // Going from 2 to 1 disables the reduce button, and any increase enables it again,
                // so this button does not take the count below 1.
                shopCount--;
                if (shopCount<=1){
                    btn_reduce.setEnabled(false);
                }
                break;
            case R.id.btn_increase:
                shopCount++;
                btn_reduce.setEnabled(true);
                break;
        }
        txt_count.setText(String.valueOf(shopCount));
        txt_actually_money.setText(String.format("%.2f", ArithUtil.mul(groupBuyBean.getPrice(),shopCount)));
    }

    /**
     * Stores the item for later totals and payment, then shows the title, the total for the
     * current count and the unit price; both images fall back to the launcher icon while loading
     * or on error.
     */
    public void setData(GroupBuyBean bean){
        groupBuyBean = bean;
        txt_shop_name.setText(bean.getTitle());
        txt_actually_money.setText(String.format("%.2f", ArithUtil.mul(bean.getPrice(),shopCount)));
        txt_price.setText("￥:"+String.format("%.2f", ArithUtil.mul(bean.getPrice(),1)));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_launcher);
        options.error(R.mipmap.ic_launcher);
        Glide.with(this).load(bean.getAvatar()).apply(options).into(img_head);
        Glide.with(this).load(bean.getPic()).apply(options).into(img_shop);
        txt_user_name.setText(bean.getUserName());
    }

    /**
     * Shows a success toast and leaves the screen through backActivity.
     */
    public void createOrderSuccess(){
        ToastUtils.show("购买成功");
        backActivity();
    }
}
