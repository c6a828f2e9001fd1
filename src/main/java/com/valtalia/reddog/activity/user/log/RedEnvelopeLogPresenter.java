/*
 * Fetches data for RedEnvelopeLogActivity and hands the results back to it. getList asks
 * GroupBuyModel for one page of the signed-in user's red-envelope history and parses the reply
 * into RedLogBean objects for setData. getRedInfo asks RedModel for one envelope and passes the
 * raw reply to openRedSuccess. Both read the user id from the App singleton at call time.
 */
package com.valtalia.reddog.activity.user.log;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.RedLogBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class RedEnvelopeLogPresenter extends BasePresenter<RedEnvelopeLogActivity> {

    public void getList(String lastId,int top){
        GroupBuyModel.redHistory(App.getInstance().getUserBean().getId(),lastId, top)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String str) {
                        // The reply string is turned into RedLogBean rows before it reaches the
                        // view's setData.
                        List<RedLogBean> list = GsonUtil.getObjectList(str,RedLogBean.class);
                        getView().setData(list);
                    }
                });
    }

    public void getRedInfo(int redId){
        RedModel.getRedInfo(App.getInstance().getUserBean().getId(),redId)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String result) {
                        getView().openRedSuccess(result);
                    }
                });
    }
}
