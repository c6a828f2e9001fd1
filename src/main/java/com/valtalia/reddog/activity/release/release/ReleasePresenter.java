/*
 * Runs the network calls for ReleaseFragment and reports results back to it. getToken gets a Qiniu
 * upload token for one image index and passes it to the fragment's upImage. release sends the
 * finished post with the current user's id, then calls releaseSuccess.
 */
package com.valtalia.reddog.activity.release.release;

import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.RedModel;
import com.valtalia.reddog.model.UserModel;

public class ReleasePresenter extends BasePresenter<ReleaseFragment> {

    public void release(int numbers, int moneyTotal, double longitude, double latitude, String province,
                        String city, String county, boolean istop, int topPrice,
                        String pics, String detail) {
        // The user id comes from the App's current user bean, so a logged-in user is assumed here.
        RedModel.release(App.getInstance().getUserBean().getId(), numbers, moneyTotal,longitude, latitude, province,
                city, county, istop, topPrice,pics,detail)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String data) {
                        getView().releaseSuccess();
                    }
                });
    }
    public void getToken(final int position) {
        // The file name sent with the token request is the user id, an underscore, the current
        // time in milliseconds and ".png".
        UserModel.getToken(App.getInstance().getUserBean().getId(),
                App.getInstance().getUserBean().getId()+"_"+System.currentTimeMillis()+".png")
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String data) {
                        // The index is passed through unchanged so the fragment's upload chain
                        // knows which image the token is for.
                        getView().upImage(position, data);
                    }
                });
    }
}
