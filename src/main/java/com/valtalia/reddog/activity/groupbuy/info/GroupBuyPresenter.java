/*
 * Runs the network calls for the group-buy detail screen and reports results to GroupBuyActivity.
 * getInfo parses the JSON response into a GroupBuyBean and hands it to setData. subscribe and
 * unsubscribe call the server, update the local FollowBean table and then flip the activity's
 * follow button. setData reads the rows written here to choose the button's starting label.
 */
package com.valtalia.reddog.activity.groupbuy.info;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.GroupBuyBean;
import com.valtalia.reddog.helper.FollowDao;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class GroupBuyPresenter extends BasePresenter<GroupBuyActivity>{


    public void getInfo(int id){
        // Only a successful response reaches setData; failures go to BaseSubscriber's default
        // handling.
        GroupBuyModel.groupBuyInfo(id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String response) {
                GroupBuyBean groupBuyBean = GsonUtil.GsonToBean(response,GroupBuyBean.class);
                getView().setData(groupBuyBean);
            }
        });
    }

    /**
     * 关注
     */
    public void subscribe(final int id){
        // The current user is sent as the follower and id as the followed user.
        UserModel.subscribe(App.getInstance().getUserBean().getId(),id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String response) {
                // The stored row sets uid to the followed user and fid to the current user, the
                // same pair setData filters on.
                FollowBean bean = new FollowBean();
                bean.setUid(id);
                bean.setFid(App.getInstance().getUserBean().getId());
                App.getInstance().getDaoSession().getFollowBeanDao().insert(bean);
                getView().onSubscribeSuccess();
            }

            @Override
            public void onFail(String code, String message) {
                switch (code){
                    // Code "404" is taken as a follow: the local row is stored and the button
                    // updated.
                    case "404"://视为关注成功
                        // onSuccess ignores its response argument, so null is enough to store the
                        // row and update the button.
                        onSuccess(null);
                        break;
                    default:
                        // Any other code keeps the base failure handling, and the button stays
                        // unchanged.
                        super.onFail(code, message);
                        break;
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void unsubscribe(final int id){
        // There is no onFail override here, so every failure takes the base handling and the local
        // rows stay in place.
        UserModel.unsubscribe(App.getInstance().getUserBean().getId(),id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String response) {
                // The current user's rows FollowDao.queryShop returns for this id are removed in one
                // transaction before the button flips back.
                List<FollowBean> followBeans = FollowDao.queryShop(id);
                App.getInstance().getDaoSession().getFollowBeanDao().deleteInTx(followBeans);
                getView().onUnsubscribeSuccess();
            }
        });
    }
}
