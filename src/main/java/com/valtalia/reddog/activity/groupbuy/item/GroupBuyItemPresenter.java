/*
 * Fetches one page of group-buy entries for a category and hands them to the fragment. On success
 * it parses the JSON list and passes it on with the requested page. On failure or error it runs
 * the base handling, then stops the refresh spinner.
 */
package com.valtalia.reddog.activity.groupbuy.item;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.bean.GroupBuyBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class GroupBuyItemPresenter extends BasePresenter<GroupBuyItemFragment> {
    /**
     * page is final so the callback can report which page the data belongs to.
     */
    public void getList(int item , final int page, int top){
        GroupBuyModel.getList(item, page, top).subscribe(new BaseSubscriber(getView().getActivity(),false){
            @Override
            public void onSuccess(String data) {
                List<GroupBuyBean>list = GsonUtil.getObjectList(data, GroupBuyBean.class);
                getView().setData(list,page);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                getView().layout_refresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().layout_refresh.setRefreshing(false);
            }
        });
    }
}
