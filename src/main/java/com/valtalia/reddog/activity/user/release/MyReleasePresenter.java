/*
 * Presenter for MyReleaseActivity that starts network calls through GroupBuyModel, RedModel and
 * UserModel and passes each result to the view from the subscriber's onSuccess. Follow and
 * unfollow also copy the server change into the local follow table. A row is inserted after a
 * follow, and matching rows are deleted after an unfollow, so the table tracks the server only
 * when both steps run. Calls that need the current user read its id from App's user bean when they
 * run, so that bean must be set.
 */
package com.valtalia.reddog.activity.user.release;

import com.google.gson.Gson;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.helper.FollowDao;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class MyReleasePresenter extends BasePresenter<MyReleaseActivity>{

    /**
     * uid, lastId and top are passed to myPushRed unchanged, and the response string is parsed as
     * a JSON array of RedEnvelopeBean before being handed to setData.
     */
    public void getList(int uid,String lastId,int top){
        GroupBuyModel.myPushRed(uid,lastId,top).subscribe(new BaseSubscriber<String>(getView(),true) {
            @Override
            public void onSuccess(String s) {
                List<RedEnvelopeBean> listBeans = GsonUtil.getObjectList(s, RedEnvelopeBean.class);
                getView().setData(listBeans);
            }
        });
    }

    public void getRedInfo(int id){
        RedModel.getRedInfo(App.getInstance().getUserBean().getId(),id)
                .subscribe(new BaseSubscriber<String>(getView(),true) {
                    @Override
                    public void onSuccess(String s) {
                        // The raw response string reaches the view unparsed, so the view decides
                        // how to read it.
                        getView().openRedSuccess(s);
                    }
                });
    }
    public void getUserInfo(int id){
        UserModel.getInfo(id).subscribe(new BaseSubscriber<String>(getView(),true) {
            @Override
            public void onSuccess(String s) {
                // Parsed with a fresh Gson instance as a single object, unlike getList, which uses
                // GsonUtil for a list.
                UserBean userBean = new Gson().fromJson(s, UserBean.class);
                getView().setUserInfo(userBean);
            }
        });
    }
    public void subscribe(int id){
        UserModel.subscribe(App.getInstance().getUserBean().getId(),id).subscribe(new BaseSubscriber<String>(getView(),true) {
            @Override
            public void onSuccess(String s) {
                // The local row records the followed user as uid and the current user as fid, and
                // it is written only after the server accepts the follow.
                FollowBean bean = new FollowBean();
                bean.setUid(id);
                bean.setFid(App.getInstance().getUserBean().getId());
                App.getInstance().getDaoSession().getFollowBeanDao().insert(bean);
                getView().onSubscribeSuccess();
            }

            @Override
            public void onFail(String code, String msg) {
                // 404 也按关注成功处理
                switch (code) {
                    case "404":
                        // onSuccess never reads s, so passing null runs the same local insert and
                        // view callback as a real success.
                        onSuccess(null);
                        break;
                    default:
                        super.onFail(code, msg);
                }
            }
        });
    }

    public void unsubscribe(int id){
        UserModel.unsubscribe(App.getInstance().getUserBean().getId(),id).subscribe(new BaseSubscriber<String>(getView(),true) {
            @Override
            public void onSuccess(String s) {
                // Every row that FollowDao.queryShop returns for id is removed in one transaction
                // before the view is told.
                List<FollowBean> list = FollowDao.queryShop(id);
                App.getInstance().getDaoSession().getFollowBeanDao().deleteInTx(list);
                getView().onUnsubscribeSuccess();
            }
        });
    }
}
