/*
 * Sends follow and unfollow requests for the envelope's sender, mirrors the result in the local
 * FollowBean table, and then tells RedEnvelopeActivity to update its button. Rows store uid as the
 * followed user and fid as the current user, the same pair the activity queries when it opens.
 */
package com.valtalia.reddog.activity.redenvelope;

import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.model.UserModel;

import java.util.List;

public class RedEnvelopePresenter extends BasePresenter<RedEnvelopeActivity> {


    /**
     * id is the user to follow; the current user is taken from App for both the request and the
     * stored row.
     */
    public void subscribe(final int id) {
        UserModel.subscribe(App.getInstance().getUserBean().getId(), id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                FollowBean followBean = new FollowBean();
                followBean.setUid(id);
                followBean.setFid(App.getInstance().getUserBean().getId());
                App.getInstance().getDaoSession().getFollowBeanDao().insert(followBean);
                getView().onSubscribeSuccess();
            }

            @Override
            public void onFail(String code, String msg) {
                // Code "404" counts as followed: the local row is stored as on success.
                switch (code) {
                    case "404":
                        // Passing null works because onSuccess does not use its data argument.
                        onSuccess(null);
                        break;
                    default:
                        // Other codes go to the base subscriber's default failure handling, and no
                        // local row is written.
                        super.onFail(code, msg);
                        break;
                }
            }
        });
    }

    public void unsubscribe(final int id) {
        // Only success is handled here; failures use the base subscriber's default handling and
        // leave the local rows as they are.
        UserModel.unsubscribe(App.getInstance().getUserBean().getId(), id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                // Deletes the current user's local rows with this uid in one transaction.
                List<FollowBean> followBeans= App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder().where(FollowBeanDao.Properties.Uid.eq(id), FollowBeanDao.Properties.Fid.eq(App.getInstance().getUserBean().getId())).list();
                App.getInstance().getDaoSession().getFollowBeanDao().deleteInTx(followBeans);
                getView().onUnsubscribeSuccess();
            }
        });
    }
}
