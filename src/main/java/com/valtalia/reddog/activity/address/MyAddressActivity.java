/*
 * Shows the signed-in user's delivery addresses in a list whose rows offer delete and edit
 * actions, and, when started for a result, returns the tapped address id to the caller. On each
 * start the adapter is first filled from the local AddressBean table so cached rows appear at
 * once; then the presenter fetches the server list, rewrites that table and calls setList, which
 * reloads from the table. Deleting asks for confirmation and goes through the presenter, whose
 * success triggers another fetch. Adding and editing open AddressAddActivity.
 */
package com.valtalia.reddog.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.add.AddressAddActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.utils.OnItemListener;
import com.valtalia.reddog.view.CustomAlert;
import com.valtalia.reddog.view.ItemRemoveRecyclerView;

import java.util.List;

@RequiresPresenter(MyAddressPresenter.class)
public class MyAddressActivity extends BaseActivity<MyAddressPresenter> {

    @BindView(R.id.recycler_view)
    ItemRemoveRecyclerView recycler_view;

    MyAddressAdapter adapter;

    /**
     * True only when started through startActivityForResult; otherwise row taps do nothing.
     */
    boolean needResult;

    public static void startActivity(Activity activity){
        IntentUtils.startActivity(activity, MyAddressActivity.class);
    }

    public static void startActivityForResult(Activity activity, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putBoolean("needResult", true);
        IntentUtils.startActivityForResult(activity, MyAddressActivity.class, requestCode, bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget(){
        setToolBarInfo("我的收货地址", true);

        needResult = getIntent().getBooleanExtra("needResult", false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAddressAdapter(this);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnItemClickListener(new OnItemListener() {
            @Override
            public void onItemClick(View v, final int position) {
                if(needResult){
                    // The id travels as a String, so the caller must read it with getStringExtra;
                    // id 12 arrives as "12".
                    setResult(Activity.RESULT_OK, new Intent().putExtra("addressId",String.valueOf(adapter.getAddressId(position))));
                    backActivity();
                }
            }

            @Override
            public void onDeleteClick(final int position) {
                CustomAlert.showCancelDialog(MyAddressActivity.this, "确定要删除该收货地址么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the dialog opens, and the id is read only
                        // once the user confirms.
                        getPresenter().deleteAddress(adapter.getAddressId(position));
                    }
                });
            }

            @Override
            public void onEditClick(int position) {
                AddressAddActivity.startActivity(MyAddressActivity.this, adapter.getAddressId(position));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again whenever this screen starts, so coming back from the add or edit screen
        // refreshes the list.
        adapter.setData(App.getInstance().getDaoSession().getAddressBeanDao().loadAll());
        getData();
    }

    private void getData(){
        getPresenter().getList();
    }


    @OnClick(R.id.btn_add)
    void onAddAddressClick(){
        AddressAddActivity.startActivity(this);
    }

    /**
     * The passed list is ignored; the presenter has just replaced the table with it, so reloading
     * from the DAO shows the same rows in table order.
     */
    public void setList(List<AddressBean> list) {
        adapter.setData(App.getInstance().getDaoSession().getAddressBeanDao().loadAll());
    }
}
