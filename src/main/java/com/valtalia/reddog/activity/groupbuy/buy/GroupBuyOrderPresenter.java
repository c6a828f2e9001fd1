/*
 * Loads group-buy item details and creates orders for GroupBuyOrderActivity, passing the results
 * back to its setData and createOrderSuccess.
 */
package com.valtalia.reddog.activity.groupbuy.buy;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.GroupBuyBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.utils.GsonUtil;

public class GroupBuyOrderPresenter extends BasePresenter<GroupBuyOrderActivity> {
    public void getInfo(int shopId){
        GroupBuyModel.groupBuyInfo(shopId).subscribe(new BaseSubscriber(getView(),true) {
            @Override
            public void onSuccess(String result) {
                // The response string is parsed into a GroupBuyBean before it reaches the view.
                GroupBuyBean bean = GsonUtil.GsonToBean(result,GroupBuyBean.class);
                getView().setData(bean);
            }
        });
    }

    public void createOrder(int shopId,int shopCount,String addressId,int money){
        // The user id is read from the app's current user at the time of the call and sent along
        // with the shop id, count, address id and the scaled integer amount the activity computes.
        GroupBuyModel.createOrder(App.getInstance().getUserBean().getId(),shopId,shopCount,addressId,money)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String result) {
                        getView().createOrderSuccess();
                    }
                });
    }
}
