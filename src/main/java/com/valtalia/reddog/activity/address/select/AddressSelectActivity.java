/*
 * Lets the user pick a location on a map or from a province/city/county/street dialog, choose a
 * search range, and hand the result back to the caller. The first successful location fix
 * recenters the map and is reverse-geocoded to fill the four address fields and the label. A
 * dialog choice is forward-geocoded, and the camera is then moved to the first match. Every camera
 * move keeps a marker pinned to the map center, and when a move ends the center becomes the stored
 * coordinates if it is over 100 metres from the last stored point. The OK button packs the
 * coordinates, address parts and range text into the result intent.
 */
package com.valtalia.reddog.activity.address.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chingtech.jdaddressselector.AddressSelector;
import com.chingtech.jdaddressselector.BottomDialog;
import com.chingtech.jdaddressselector.model.City;
import com.chingtech.jdaddressselector.model.County;
import com.chingtech.jdaddressselector.model.Province;
import com.chingtech.jdaddressselector.model.Street;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;

/**
 * The activity itself receives the sensor, camera, location-source, location-client, dialog and
 * geocoding callbacks, so all of them share state through these fields.
 */
public class AddressSelectActivity extends BaseActivity implements SensorEventListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, AddressSelector.OnAddressSelectedListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.map_view)
    MapView mMapView;


    @BindView(R.id.rdg_range)
    RadioGroup rdg_range;

    @BindView(R.id.txt_address)
    TextView txt_address;
    /**
     * 高德地图
     */
    private AMap mAMap;
    /**
     * 地图监听器
     */
    private OnLocationChangedListener onLocationChangedListener;
    /**
     * 地图定位对象
     */
    private AMapLocationClient mAMapLocationClient;
    /**
     * 显示Marker变量
     */
    private Marker positionMarker;
    /**
     * Zoom level used both when centering on the first fix and when centering on a
     * forward-geocoded address.
     */
    private float zoomPosition = 17;
    /**
     * 是否第一次
     */
    private boolean isFirst = false;
    /**
     * 方向传感器Manager
     */
    private SensorManager mSM;
    /**
     * 方向传感器Sensor
     */
    private Sensor mSensor;
    /**
     * 经度与纬度
     */
    double[] location = {0.0, 0.0};//0 经度。1 纬度


    /**
     * 通过反地理编码检索
     */
    GeocodeSearch geocoderSearch;


    /**
     * 选择框
     */
    BottomDialog addressDialog;


    /**
     * Center accepted most recently as the stored coordinates. New centers are measured against
     * it, not against the previous camera stop.
     */
    LatLng last_latLng;

    /**
     * The address parts are written by the dialog callback or by reverse geocoding, and whichever
     * runs last wins. OK refuses to finish while the province is empty.
     */
    String province;
    String city;
    String county;
    String street;

    /**
     * @param activity    上下文
     * @param requestCode 返回码
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        IntentUtils.startActivityForResult(activity, AddressSelectActivity.class, requestCode);
    }

    /**
     * @param fragment    上下文
     * @param requestCode 返回码
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        IntentUtils.startActivityForResult(fragment, AddressSelectActivity.class, requestCode);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run before initMap, because getMap is only called after the view has been created.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        initWidget();
        initMap();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        setToolBarInfo("选择位置", true);

        addressDialog = new BottomDialog(this);
        addressDialog.setOnAddressSelectedListener(this);


        // Preselects the first range button, so OK sends a range even if the user never touches
        // the group.
        rdg_range.check(R.id.rdb_range_1);
    }

    /**
     * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> < 地图初始化方法组 >
     */
    private void initMap() {
        // Guard so map setup, sensor registration and geocoder creation happen once per instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setMapUp();

            // Both reverse and forward geocoding results come back to this activity through
            // onRegeocodeSearched and onGeocodeSearched.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * 初始化方法
     */
    private void setMapUp() {
        // 获取传感器Manager
        mSM = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取方向传感器Sensor
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // 注册Sensor事件
        mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        // 自定义系统定位蓝点
        MyLocationStyle mStyle = new MyLocationStyle();
        mStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        // Centers the icon on the fix point so rotation from the sensor turns it in place.
        mStyle.anchor(0.5f, 0.5f);
        // Transparent fill and stroke hide the accuracy circle around the location icon.
        mStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mStyle.strokeColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(mStyle);
        // 是否显示缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 是否显示比例尺
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        // 是否显示定位按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 地图移动监听事件
        mAMap.setOnCameraChangeListener(this);
        // 设置地图监听
        mAMap.setLocationSource(this);// 设置定位监听
        // 是否显示定位图层
        mAMap.setMyLocationEnabled(true);// 是否显示定位层并且可以触发定位,默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationType(1);
        // 设置 Logo 显示在右下角
        mAMap.getUiSettings().setLogoPosition(2);
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation mAMapLocation) {
        if (mAMapLocation != null) {
            // Only error code 0 is treated as a valid fix. Other codes are logged and dropped.
            if (mAMapLocation.getErrorCode() == 0) {
                // The fix is kept on the App singleton, and the handler reads it from there rather
                // than from the message.
                App.getInstance().mAMapLocation = mAMapLocation;
                handler.sendEmptyMessage(3);
            } else {
                Logger.e("GroupBuyOrderActivity", "location Error, ErrCode:"
                        + mAMapLocation.getErrorCode() + ", errInfo:"
                        + mAMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
        // The client is built only once until deactivate clears it. A repeated activate only swaps
        // the listener. The interval is 1000 ms.
        if (mAMapLocationClient == null) {
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mAMapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setInterval(1000);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMapLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            // Destroying and then nulling the client lets the next activate build a fresh one.
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    /**
     * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< < 地图初始化方法组 >
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// 定位成功
                    double longitude = App.getInstance().mAMapLocation.getLongitude();
                    double latitude = App.getInstance().mAMapLocation.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Only the first successful fix recenters the map and triggers reverse
                    // geocoding. isFirst then stays true, so later fixes are ignored here and do
                    // not drag the map back while the user pans.
                    if (!isFirst) {
                        onLocationChangedListener.onLocationChanged(App.getInstance().mAMapLocation);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomPosition));

                        // 把位置变换到地址信息
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                        // The query covers a 200 m radius in the map's own coordinate system. Its
                        // result arrives asynchronously in onRegeocodeSearched.
                        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
                        isFirst = true;
                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoomPosition));
                    }
                    break;
            }
        }
    };

    /**
     * 同步地图生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Unregisters the orientation listener and drops any pending message 3, so no fix is
        // handled after the map view is destroyed.
        mSM.unregisterListener(this);
        // handler清除
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the same bundle that initViews later hands to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);// 必要
    }

    /**
     * SensorEventListener 重写方法组 Start <
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 方向传感器
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Icon heading is the sensor azimuth plus the camera bearing, wrapped once past 360.
            // For example, 300 + 90 = 390 becomes 30, while exactly 360 is passed unchanged.
            float x = event.values[SensorManager.DATA_X] + mAMap.getCameraPosition().bearing;
            if (x > 360) {
                mAMap.setMyLocationRotateAngle(x - 360);
            } else {
                mAMap.setMyLocationRotateAngle(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * SensorEventListener 重写方法组 End >
     */


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires continuously while the camera moves, so the marker tracks the screen position of
        // the center.
        updateLocation(cameraPosition.target);// 用于地图移动时更新Marker的位置
    }

    /**
     * 通过LatLng转换得到界面的位置，并绘制Marker
     */
    private void updateLocation(LatLng latLng) {
        // Converts the center to pixels. If no screen point comes back, the marker is left as it
        // is.
        Point p = mAMap.getProjection().toScreenLocation(latLng);
        if (p == null) {
            return;
        }
        // The marker is created lazily on the first camera change. zIndex 99 keeps it drawn above
        // lower-indexed overlays.
        if (positionMarker == null) {
            MarkerOptions positionMarkerOptions = new MarkerOptions();
            positionMarkerOptions.zIndex(99);
            positionMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location)));
            positionMarker = mAMap.addMarker(positionMarkerOptions);
            positionMarker.setPositionByPixels(p.x, p.y);
        } else {
            positionMarker.setPositionByPixels(p.x, p.y);
        }
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Without a stored token the center is never recorded, so location keeps its earlier
        // value, which starts as {0, 0}.
        if (TextUtils.isEmpty(PreferencesUtils.getString(Constant.TOKEN))) {
            return;
        }
        //==================移动地图，获取新中心点
        LatLng latLng = cameraPosition.target;
        //计算开始与结束的坐标距离，超过规定距离则更新当前坐标
        if (last_latLng == null) {
            // The first finished move is always accepted, so the coordinates are set even without
            // a 100 m jump.
            last_latLng = latLng;
            location = new double[]{latLng.longitude, latLng.latitude};
        } else {
            //计算获取的两个点之间的距离
            float lineDistance = AMapUtils.calculateLineDistance(last_latLng, latLng);
            // Distance is in metres. A drag of 80 m from the last accepted point is ignored and
            // one of 150 m is stored. Several short drags that add up past 100 m are eventually
            // accepted, because each is measured from last_latLng.
            if (lineDistance > 100) {
                last_latLng = latLng;
                location = new double[]{latLng.longitude, latLng.latitude};
            }
        }
    }


    @OnClick({R.id.btn_select_address, R.id.btn_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_address:
                addressDialog.show();
                break;
            case R.id.btn_ok:
                // The province is set either by the dialog or by reverse geocoding, so OK works
                // after either path.
                if (TextUtils.isEmpty(province)) {
                    ToastUtils.show("请选择位置");
                    return;
                }

                Intent intent = new Intent();
                // Index 0 holds longitude and index 1 latitude. They come from the camera stops,
                // not from the address text.
                intent.putExtra("longitude", location[0]);
                intent.putExtra("latitude", location[1]);

                // Null guards make every address extra a string, possibly empty, for the caller.
                intent.putExtra("province", province == null ? "" : province);
                intent.putExtra("city", city == null ? "" : city);
                intent.putExtra("county", county == null ? "" : county);
                intent.putExtra("street", street == null ? "" : street);

                // Each button id maps to a fixed range label. Any other id, including none
                // checked, falls back to the nationwide label.
                switch (rdg_range.getCheckedRadioButtonId()) {
                    case R.id.rdb_range_1:
                        intent.putExtra("range", "一公里");
                        break;
                    case R.id.rdb_range_2:
                        intent.putExtra("range", "全区/县");
                        break;
                    case R.id.rdb_range_3:
                        intent.putExtra("range", "全市");
                        break;
                    default:
                        intent.putExtra("range", "全国");
                        break;
                }
                setResult(RESULT_OK, intent);
                backActivity();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_select;
    }

    /**
     * Names are concatenated with no separator. A null level is skipped and its field keeps
     * whatever value it had before, for example from an earlier reverse geocode.
     */
    @Override
    public void onAddressSelected(Province selectedProvince, City selectedCity, County selectedCounty, Street selectedStreet) {
        StringBuilder stringBuilder = new StringBuilder();
        if (selectedProvince != null) {
            stringBuilder.append(selectedProvince.getName());
            province = selectedProvince.getName();
        }
        if (selectedCity != null) {
            stringBuilder.append(selectedCity.getName());
            city = selectedCity.getName();
        }
        if (selectedCounty != null) {
            stringBuilder.append(selectedCounty.getName());
            county = selectedCounty.getName();
        }
        if (selectedStreet != null) {
            stringBuilder.append(selectedStreet.getName());
            street = selectedStreet.getName();
        }
        txt_address.setText(stringBuilder.toString());
        txt_address.setBackground(null);
        //正向解析地址
        GeocodeQuery query = new GeocodeQuery(stringBuilder.toString(), selectedCity == null ? "" : selectedCity.getName());
        geocoderSearch.getFromLocationNameAsyn(query);

        addressDialog.dismiss();
    }


    /**
     * 逆地址编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Overwrites all four fields, including any picked in the dialog. Empty parts are left out
        // of the displayed text. A failed search (not 1000) changes nothing.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        // The township is stored as the street, matching the street level of the dialog.
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        province = regeocodeAddress.getProvince();
        city = regeocodeAddress.getCity();
        county = regeocodeAddress.getDistrict();
        street = regeocodeAddress.getTownship();
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            stringBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city);
        }
        if (!TextUtils.isEmpty(county)) {
            stringBuilder.append(county);
        }
        if (!TextUtils.isEmpty(street)) {
            stringBuilder.append(street);
        }
        txt_address.setText(stringBuilder.toString());
        txt_address.setBackground(null);
    }


    /**
     * Only the first match is used. Animating the camera fires onCameraChange and
     * onCameraChangeFinish, which move the marker and may update the stored coordinates. The
     * address fields are not reverse-geocoded again here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //正向解析地址，1000 表示成功
        if (i == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
            double latitude = geocodeAddress.getLatLonPoint().getLatitude();
            double longitude = geocodeAddress.getLatLonPoint().getLongitude();

            //设置地图中心点
            LatLng latLng = new LatLng(latitude, longitude);
            // Zooms to the same zoomPosition used for the first fix.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomPosition));
        }
    }
}
