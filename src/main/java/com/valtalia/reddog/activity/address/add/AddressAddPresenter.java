package com.valtalia.reddog.activity.address.add;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

/**
 * Sends add and update requests for the signed-in user's address through UserModel and, on
 * success, tells the activity so it can show a toast and close. Nothing is written to the local
 * table here; the list screen rebuilds it from the server on its next fetch.
 */
public class AddressAddPresenter extends BasePresenter<AddressAddActivity> {

    public void addAddress(String name, String phone, String area, String address){
        UserModel.addAddress(App.getInstance().getUserBean().getId(), name, phone, area, address).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                getView().onAddressAddSuccess();
            }
        });
    }

    public void updateAddress(int id, String name, String phone, String area, String address){
        UserModel.updateAddress(App.getInstance().getUserBean().getId(), id, name, phone, area, address).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                getView().onAddressUpdateSuccess();
            }
        });
    }

}
