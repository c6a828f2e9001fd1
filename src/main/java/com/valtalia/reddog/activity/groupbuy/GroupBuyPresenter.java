/*
 * Fetches the group-buy type list, parses it into GroupTypeBean objects and hands them to
 * GroupBuyFragment.onGetType.
 */
package com.valtalia.reddog.activity.groupbuy;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.GroupTypeBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class GroupBuyPresenter extends BasePresenter<GroupBuyFragment> {
    public void getTypeList(){
        // With a user id of 0 it returns without a request, so the fragment gets no callback and
        // its pager stays empty until lazyLoad runs again.
        if (App.getInstance().getUserBean().getId()==0){
            return;
        }
        GroupBuyModel.typeList().subscribe(new BaseSubscriber(getView().getActivity(),true) {
            @Override
            public void onSuccess(String result) {
                List<GroupTypeBean> list = GsonUtil.getObjectList(result,GroupTypeBean.class);
                getView().onGetType(list);
            }
        });
    }
}
