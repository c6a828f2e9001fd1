package com.valtalia.reddog.activity.address;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

/**
 * Fetches and deletes the signed-in user's addresses through UserModel and keeps the local
 * AddressBean table as a copy of the server list. A successful delete calls getList again, so the
 * screen refreshes only from the server result.
 */
public class MyAddressPresenter extends BasePresenter<MyAddressActivity> {

    public void getList(){
        UserModel.getAddressList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                List<AddressBean> list = GsonUtil.getObjectList(data, AddressBean.class);
                // Clearing before inserting drops rows deleted on the server; both steps finish
                // before setList, which rereads the table.
                App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                App.getInstance().getDaoSession().getAddressBeanDao().insertInTx(list);
                getView().setList(list);
            }
        });
    }

    public void deleteAddress(int id){
        UserModel.deleteAddress(App.getInstance().getUserBean().getId(), id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                getList();
            }
        });
    }

}
