/*
 * Server calls for the profile screen: each method sends a UserModel request and, on success,
 * hands the result back to UserInfoActivity. For avatars this forms the token, upload, hash-record
 * chain; for names it is a single call.
 */
package com.valtalia.reddog.activity.user.update;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

import java.io.File;

import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<UserInfoActivity> {

    public void getToken(final File file){
        // The object name is the user id, an underscore, the current time in milliseconds and
        // .png; id 7 at 1234 ms gives 7_1234.png, so uploads at different moments get different
        // names.
        UserModel.getToken(App.getInstance().getUserBean().getId(),
                App.getInstance().getUserBean().getId()+"_"
                        +System.currentTimeMillis()+".png")
                .subscribe(new BaseSubscriber<String>(getView(),true) {

                    @Override
                    public void onSuccess(String data) {
                        getView().upImage(file,data);
                    }
                });
    }
    public void upImageUrl(JSONObject object){
        UserModel.upImageUrl(App.getInstance().getUserBean().getId()
        ,object.optString("hash")).subscribe(new BaseSubscriber<String>(getView(),true) {

            @Override
            public void onSuccess(String data) {
                getView().upImageSuccess(data);
            }
        });
    }
    public void setNickName(final String s){
        UserModel.modify(App.getInstance().getUserBean().getId(),s).subscribe(new BaseSubscriber<String>(getView(),true) {

            @Override
            public void onSuccess(String data) {
                getView().setNickNameSuccess(s);
            }
        });
    }
}
