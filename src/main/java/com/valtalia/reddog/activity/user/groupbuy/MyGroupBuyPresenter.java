/*
 * Sends MyGroupBuyActivity's network requests for the current user. getList fetches one page of
 * orders and passes the parsed list to setData. refund asks for a refund of one order and, on
 * success, tells the activity which row to update.
 */
package com.valtalia.reddog.activity.user.groupbuy;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.GroupBuyOrderBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class MyGroupBuyPresenter extends BasePresenter<MyGroupBuyActivity> {

    /**
     * lastId is the page number as a string, and top is the page size, both passed through to the
     * order query.
     */
    public void getList(String lastId, final int top) {
        GroupBuyModel.myOrder(App.getInstance().getUserBean().getId(), lastId, top)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String data) {
                        // The reply is parsed as a JSON array of GroupBuyOrderBean.
                        List<GroupBuyOrderBean> list = GsonUtil.getObjectList(data, GroupBuyOrderBean.class);
                        getView().setData(list);
                    }
                });
    }

    public void refund(GroupBuyOrderBean bean, final int position) {
        // The refund request uses the order's own id, not its goods id.
        GroupBuyModel.refund(App.getInstance().getUserBean().getId(), bean.getId())
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String data) {
                        // Only a successful reply changes the row. The position is the one
                        // captured when the refund button was tapped.
                        getView().refundSuccess(position);
                    }
                });
    }
}
