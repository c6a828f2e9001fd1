/*
 * Runs the server requests for HomeFragment through RedModel and passes each successful response
 * back to the fragment: the nearby list becomes markers, and both envelope results open
 * RedEnvelopeActivity through openRedSuccess. Each request uses the current user's id from the App
 * instance.
 */
package com.valtalia.reddog.activity.home;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.utils.GsonUtil;

public class HomePresenter extends BasePresenter<HomeFragment> {

    public void getList(double longitude, double latitude) {
        // A user id of 0 skips the request, so no markers are loaded until a user with an id is
        // present.
        if (App.getInstance().getUserBean().getId() != 0) {
            RedModel.getList(App.getInstance().getUserBean().getId(), longitude, latitude)
                    .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                        @Override
                        public void onSuccess(String entity) {
                            // The response JSON is parsed into a list of RedEnvelopeBean, which
                            // replaces all markers on the map.
                            getView().updateMarkerLocation(GsonUtil.getObjectList(entity, RedEnvelopeBean.class));
                        }
                    });
        }

    }


    public void openRed(int red_id){
        RedModel.openRed(App.getInstance().getUserBean().getId(),red_id)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String entity) {
                        // true tells openRedSuccess that the response comes from opening an
                        // envelope.
                        getView().openRedSuccess(entity,true);

                    }
                });
    }
    public void getRedInfo(int red_id){
        RedModel.getRedInfo(App.getInstance().getUserBean().getId(),red_id)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String entity) {
                        // false marks the response as user information rather than an opened
                        // envelope.
                        getView().openRedSuccess(entity,false);

                    }
                });
    }
}
