/*
 * Loads the logged-in user's fans or follow list for the given type. It parses the JSON reply into
 * FollowBean objects and passes them to FansActivity.setData.
 */
package com.valtalia.reddog.activity.user.fans;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class FansPresenter extends BasePresenter<FansActivity> {


    public void myFansList(int type) {
        // The user id comes from the App singleton's current user at call time.
        UserModel.myFansList(App.getInstance().getUserBean().getId(), type)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String data) {
                        // The data string is parsed as a JSON array of FollowBean.
                        List<FollowBean> list = GsonUtil.getObjectList(data, FollowBean.class);
                        getView().setData(list);
                    }
                });
    }
}
