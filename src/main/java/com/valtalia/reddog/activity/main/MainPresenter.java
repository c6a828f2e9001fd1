/*
 * Runs the main screen's background work and keeps local DAO tables in step with the server. upCid
 * starts a chain: once the push client id is uploaded, getAddressList replaces the address table
 * and then myFansList replaces the follow table. checkVersion offers an update dialog,
 * getWelcomeImg caches a welcome image on disk, and loginByOther stores a third-party login's user
 * and clears the previous user's rows. A second chain fills the province address tables:
 * queryAddress finds a province by id and starts a GetThread, which imports that province's
 * districts from the AMap district web API and then calls queryAddress with the next id, until no
 * province matches. All state lives in App's DAO session and in preferences; the presenter holds
 * no fields.
 */
package com.valtalia.reddog.activity.main;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.sunshine.dao.db.ProvinceDao;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.bean.VersionBean;
import com.valtalia.reddog.model.AppModel;
import com.valtalia.reddog.model.UserModel;
import com.valtalia.reddog.utils.GsonUtil;
import com.valtalia.reddog.view.CustomAlert;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bound to MainActivity through BasePresenter; getView() supplies both the Android context and the
 * target of callbacks such as downApk and onLoginSuccess.
 */
public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * Uploads the push SDK client id for the current user. The chain continues to getAddressList
     * only on success, so a failed upload leaves the cached address and fans tables as they were.
     */
    public void upCid() {
        UserModel.upCid(App.getInstance().getUserBean().getId(), PushManager.getInstance().getClientid(getView().getApplicationContext()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String result) {
                        getAddressList();
                    }
                });
    }

    public void checkVersion() {
        // A user id of 0 is taken as no logged-in user, so no update check is sent.
        if (App.getInstance().getUserBean().getId() == 0)
            return;
        AppModel.checkVersion(App.getInstance().getUserBean().getId(),
                ToolsUtils.getVersion(getView().getApplicationContext()), 0).subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String result) {
                // An empty body, or a parsed bean with an empty version string, means there is
                // nothing to offer and no dialog is shown.
                if (TextUtils.isEmpty(result))
                    return;
                VersionBean versionBean = GsonUtil.GsonToBean(result, VersionBean.class);
                if (TextUtils.isEmpty(versionBean.getVersion()))
                    return;
                // A must value of 0 uses the cancellable dialog; any other value uses showDialog
                // instead. Both buttons hand the same url to downApk.
                if (versionBean.getMust() == 0) {
                    CustomAlert.showCancelDialog(getView(), versionBean.getDesc(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            getView().downApk(versionBean.getUrl());
                        }
                    });
                } else {
                    CustomAlert.showDialog(getView(), versionBean.getDesc(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getView().downApk(versionBean.getUrl());
                        }
                    });
                }


            }
        });
    }

    public void getAddressList() {
        UserModel.getAddressList(App.getInstance().getUserBean().getId()).
                subscribe(new BaseSubscriber<String>(getView(), false) {
                    @Override
                    public void onSuccess(String result) {
                        List<AddressBean> results = GsonUtil.getObjectList(result, AddressBean.class);
                        // Deleting all rows and then bulk inserting replaces the whole table, so
                        // the local copy matches exactly the latest server list; insertInTx writes
                        // every row in one transaction.
                        App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                        App.getInstance().getDaoSession().getAddressBeanDao().insertInTx(results);
                        // Fans are fetched only after the address table has been replaced, which
                        // keeps the three requests strictly sequential.
                        myFansList();
                    }


                });
    }

    public void myFansList() {
        UserModel.myFansList(App.getInstance().getUserBean().getId(), 2).
                subscribe(new BaseSubscriber<String>(getView(), false) {
                    @Override
                    public void onSuccess(String result) {
                        List<FollowBean> results = GsonUtil.getObjectList(result, FollowBean.class);
                        // Same replace-all pattern as the address table: stale follow rows never
                        // survive a successful fetch.
                        App.getInstance().getDaoSession().getFollowBeanDao().deleteAll();
                        App.getInstance().getDaoSession().getFollowBeanDao().insertInTx(results);
                    }


                });
    }

    public void getWelcomeImg() {
        AppModel.getWelcomeImg().subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                // FutureTarget.get() below blocks until the download finishes, so parsing and
                // downloading run on a new thread rather than on the callback's thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            if (jsonArray == null || jsonArray.length() == 0)
                                return;
                            // Only the first element's pic field is used; optString returns an
                            // empty string when the key is absent.
                            String url = jsonArray.getJSONObject(0).optString("pic");
                            // A url equal to the one already cached means the image on disk is
                            // current, so nothing is downloaded.
                            if (PreferencesUtils.getString("welcome_img_url").equals(url))
                                return;
                            // An empty url or a bare "#" is skipped without touching the cached
                            // pair.
                            if (TextUtils.isEmpty(url) || "#".equals(url))
                                return;
                            // Glide downloads the file for a 720 by 1080 target and returns a
                            // future for the file it stored.
                            FutureTarget<File> futureTarget = Glide.with(getView())
                                    .load(url)
                                    .downloadOnly(720, 1080);
                            try {
                                File imageFile = futureTarget.get();
                                // The url and path are saved only after get() returns a file, so a
                                // failed download keeps the previous pair and the same url is
                                // tried again on the next call.
                                PreferencesUtils.putString("welcome_img_url", url);
                                PreferencesUtils.putString("welcome_img_path", imageFile.getPath());
                                Logger.show(getView().TAG, imageFile.getPath());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    public void loginByOther(String openId, String unionId, int sex, String headImgUrl, String nickName) {
        try {
            // The last argument is Base64 of nickName + unionId, encoded from the platform
            // default charset. The checked UnsupportedEncodingException comes only from the
            // "UTF-8" String constructor.
            UserModel.wxLogin(unionId, openId, headImgUrl, nickName, sex, new String(Base64.encodeBase64((nickName + unionId).getBytes()), "UTF-8"))
                    .subscribe(new BaseSubscriber<String>(getView(), true) {
                        @Override
                        public void onSuccess(String result) {
                            UserBean userBean = new Gson().fromJson(result, UserBean.class);
                            // A response without a token changes nothing. With a token, the saved
                            // token, the single user row and App's current user are all replaced,
                            // the old user's address and message rows are deleted, and only then
                            // is the activity told that login succeeded.
                            if (!TextUtils.isEmpty(userBean.getToken())) {
                                PreferencesUtils.putString(Constant.TOKEN, userBean.getToken());
                                // Deleting before inserting keeps at most one user row in the
                                // table.
                                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                                App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                                App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                                App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
                                App.getInstance().setUserBean(userBean);
                                getView().onLoginSuccess();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    //region 初始化地址库

    private void queryAddress(int id) {
        // unique() yields the one province whose id matches, or null when none does; null is what
        // ends the import chain.
        Province province = App.getInstance().getDaoSession().getProvinceDao().queryBuilder().where(ProvinceDao.Properties.Id.eq(id)).unique();
        if (province != null) {
            Logger.show("address", "开始查询:" + province.getName());
            // The thread calls queryAddress(pId + 1) when it finishes, so provinces are imported
            // one after another in id order, never in parallel.
            new GetThread(province.getCode(), province.getId().intValue()).start();
        } else {
            Logger.show("address", "id = " + id + " 未找到,插入结束");
        }
    }

    public void getDatabase() {

    }

    /**
     * 子线程
     */
    class GetThread extends Thread {
        /**
         * provinceCode is the API search keyword; pId is the local province id, written as
         * province_id on each inserted city and used to find the next province.
         */
        String provinceCode;
        int pId;

        public GetThread(String provinceCode, int pId) {
            this.provinceCode = provinceCode;
            this.pId = pId;
        }

        @Override
        public void run() {
            // The province code is the search keyword. subdistrict=3 asks for
            // three levels below it, read below as city, county and street.
            String request_url = "https://restapi.amap.com/v3/config/district?keywords=" + provinceCode + "&subdistrict=3&key=YOUR_AMAP_KEY";
            System.out.println("url:" + request_url);
            // execute() below is a blocking network call, which is why the import runs on its own
            // thread.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder()
                    .url(request_url);
            Request request = builder
                    .build();
            try {
                Response response = client.newCall(request).execute();
                String json = response.body().string();

                Logger.show("address", "查询结果:" + json);
                DistrictReply reply = GsonUtil.GsonToBean(json, DistrictReply.class);
                // Only the first top-level district in the reply is read; its children are taken
                // as the cities of this province.
                List<DistrictReply.ProvinceDistrict.CityDistrict> cities = reply.getDistricts().get(0).getDistricts();
                // Each level is sorted by adcode before insertion, so cities, counties and streets
                // are inserted in ascending adcode order.
                Collections.sort(cities, new MapComparatorCity());
                Logger.show("address", "城市 size:" + cities.size());
                for (int i = 0; i < cities.size(); i++) {
                    Logger.show("address", "正在插入城市信息:" + cities.get(i).getName());
                    City city = new City();
                    city.setCode(cities.get(i).getAdcode());
                    city.setName(cities.get(i).getName());
                    city.setProvince_id(pId);
                    // insert returns the new row id, narrowed to int here; that id becomes city_id
                    // on every county inserted under this city.
                    int cityId = (int) App.getInstance().getDaoSession().getCityDao().insert(city);
                    List<DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict> districts = cities.get(i).getDistricts();
                    Collections.sort(districts, new MapComparatorCounty());
                    Logger.show("address", cities.get(i).getName() + "区县数量:" + districts.size());
                    for (int j = 0; j < districts.size(); j++) {
                        Logger.show("address", "正在插入" + cities.get(i).getName() + "区县:" + districts.get(j).getName());

                        County county = new County();
                        county.setCode(districts.get(j).getAdcode());
                        county.setName(districts.get(j).getName());
                        county.setCity_id(cityId);
                        // The county's row id links each of its streets through county_id,
                        // mirroring the city-to-county link above.
                        int countyId = (int) App.getInstance().getDaoSession().getCountyDao().insert(county);
                        List<DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict.StreetDistrict> streets = districts.get(j).getDistricts();
                        Collections.sort(streets, new MapComparatorStreet());
                        Logger.show("address", districts.get(j).getName() + "街道数量:" + streets.size());
                        for (int k = 0; k < streets.size(); k++) {
                            Logger.show("address", "正在插入" + districts.get(j).getName() + "区县:" + streets.get(k).getName());

                            Street street = new Street();
                            street.setCode(streets.get(k).getAdcode());
                            street.setName(streets.get(k).getName());
                            street.setCounty_id(countyId);
                            App.getInstance().getDaoSession().getStreetDao().insert(street);
                        }
                    }
                }
                // The next province is queried only after every city, county and street of this
                // one has been inserted; an IOException skips this call, so the chain stops at
                // this province.
                queryAddress(pId + 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Orders ProvinceBean values by their adcode strings.
     */
    class MapComparator implements Comparator<ProvinceBean> {

        @Override
        public int compare(ProvinceBean o1, ProvinceBean o2) {
            return o1.getAdcode().compareTo(o2.getAdcode());
        }
    }

    class MapComparatorCity implements Comparator<DistrictReply.ProvinceDistrict.CityDistrict> {

        @Override
        public int compare(DistrictReply.ProvinceDistrict.CityDistrict o1, DistrictReply.ProvinceDistrict.CityDistrict o2) {
            // String compareTo compares adcodes character by character; for codes of equal length,
            // such as "110100" and "120100", this matches numeric order, since '1' sorts before
            // '2' at the second character.
            return o1.getAdcode().compareTo(o2.getAdcode());
        }
    }

    class MapComparatorCounty implements Comparator<DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict> {

        @Override
        public int compare(DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict o1, DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict o2) {
            return o1.getAdcode().compareTo(o2.getAdcode());
        }
    }

    class MapComparatorStreet implements Comparator<DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict.StreetDistrict> {

        @Override
        public int compare(DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict.StreetDistrict o1, DistrictReply.ProvinceDistrict.CityDistrict.CountyDistrict.StreetDistrict o2) {
            return o1.getAdcode().compareTo(o2.getAdcode());
        }
    }

    //endregion


}
