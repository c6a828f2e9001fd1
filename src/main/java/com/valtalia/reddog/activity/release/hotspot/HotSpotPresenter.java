/*
 * Sends HotSpotFragment's list and detail requests and hands replies back to it. getList parses a
 * reply into RedEnvelopeBean objects and returns them with the page number, so the fragment knows
 * whether to replace or append. A failed list request only stops the refresh spinner after the
 * base handling. getRedInfo fetches one envelope for the current user and opens it when the
 * request succeeds.
 */
package com.valtalia.reddog.activity.release.hotspot;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.model.GroupBuyModel;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

public class HotSpotPresenter extends BasePresenter<HotSpotFragment> {

    /**
     * @param page 分页ID
     * @param top  分页大小
     */
    public void getList(final int page, int top) {
        // page is final so the callback can return the number that was requested, not the
        // adapter's current counter.
        GroupBuyModel.redTop(page, top).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String result) {
                List<RedEnvelopeBean> list = GsonUtil.getObjectList(result, RedEnvelopeBean.class);
                getView().setData(list, page);
            }

            @Override
            public void onFail(String code, String msg) {
                // The base handling runs first, then the spinner is stopped so it does not stay on
                // after a failure.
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

    public void getRedInfo(final int redId){
        // The user id comes from the App's stored user; only success is overridden, so failures
        // get BaseSubscriber's default handling.
        RedModel.getRedInfo(App.getInstance().getUserBean().getId(),redId).subscribe(new BaseSubscriber(getView().getActivity(),true) {
            @Override
            public void onSuccess(String result) {
                getView().openRedSuccess(result);
            }
        });
    }
}
