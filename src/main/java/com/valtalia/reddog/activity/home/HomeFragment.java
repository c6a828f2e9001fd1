/*
 * Shows a map centred on the user's position and marks nearby users and red envelopes on it.
 * Location fixes arrive in onLocationChanged, are stored on the App instance and passed to the
 * handler, which centres the camera on the first fix and asks the presenter for the list again
 * after each move of more than 100 m. The presenter returns the list to updateMarkerLocation,
 * which rebuilds the markers, and onMarkerClick maps a marker back to its list entry. The map,
 * location client and orientation sensor are set up in finishCreateView and follow the fragment's
 * visibility and lifecycle callbacks.
 */
package com.valtalia.reddog.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fitsleep.sunshinelibrary.utils.AnimUtils;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.Logger;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.home.invite.InviteActivity;
import com.valtalia.reddog.activity.login.LoginActivity;
import com.valtalia.reddog.activity.main.MainActivity;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GlideCircleTransform;
import com.valtalia.reddog.view.RedEnvelopePopWindow;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends RxBaseLazyFragment<HomePresenter> implements SensorEventListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    /**
     * Set after the first fix has moved the camera, so later fixes leave the camera where the user
     * put it; finishCreateView resets it.
     */
    private boolean isFirst = false;
    private AMap mAMap;
    private SensorManager mSM;
    private Sensor mSensor;
    private AMapLocationClient mAMapLocationClient;
    /**
     * Markers currently on the map, destroyed and replaced on each updateMarkerLocation call.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Position of the last list request, not of the latest fix; it is updated only when a fix lies
     * more than 100 m from it, and it anchors both the 1000 m circle and the camera limit in
     * onCameraChange.
     */
    LatLng last_latLng;
    /**
     * Base zoom level computed in setMapUp; it is the minimum zoom and the zoom used when centring
     * on the user.
     */
    private float zoomPosition;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 3 is the only message handled here and is sent by onLocationChanged after
            // storing a good fix, so mAMapLocation is set when this runs.
            if (msg.what == 3) {
                double longitude = App.getInstance().mAMapLocation.getLongitude();
                double latitude = App.getInstance().mAMapLocation.getLatitude();
                LatLng latLng = new LatLng(latitude, longitude);
                if (!isFirst) {
                    onLocationChangedListener.onLocationChanged(App.getInstance().mAMapLocation);
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomPosition));
                    isFirst = true;
                }

                // The first fix always fetches; after that a fix must be over 100 m from the last
                // fetch point, so small GPS jitter causes no requests. The old circle is removed
                // first so only one 1000 m circle is ever drawn.
                if (last_latLng == null || AMapUtils.calculateLineDistance(last_latLng, latLng) > 100) {
                    last_latLng = latLng;
                    getPresenter().getList(longitude, latitude);
                    if (circle != null) {
                        circle.remove();
                    }
                    circle = mAMap.addCircle(new CircleOptions()
                            .center(latLng)
                            .radius(1000)
                            .fillColor(0)
                            .strokeColor(Color.parseColor("#F55960"))
                            .fillColor(Color.parseColor("#5ACADAFF"))
                            .strokeWidth(ConvertUtils.dp2px(getContext(), 1)));
                }


            }
        }
    };
    /**
     * Entries behind the current markers; a marker's title is its index in this list.
     */
    List<RedEnvelopeBean> list;
    Circle circle;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The MapView must get onCreate with the saved state before getMap is called in initMap.
        mMapView.onCreate(state);
        isFirst = false;
        initMap();
        isRefreshAlways(true);

    }


    @Override
    protected void lazyLoad() {
        // Lazy loading forwards to onResume, which resumes the map, restarts location and
        // refetches the list at the last fetch point.
        onResume();
    }

    @Override
    protected void onInvisible() {
        if (mAMap != null) {
            onPause();
        }
    }


    /**
     * Guarded so that the map settings and the sensor listener are set up only once per AMap
     * instance.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setMapUp();
        }
    }

    private void setMapUp() {
        // The zoom grows with screen density: if dp_1 resolves to 3 pixels, zoomPosition is 13.5 +
        // 0.5 × 3 = 15.
        zoomPosition = ArithUtil.add(13.5f, ArithUtil.mul(0.5f, getResources().getDimension(R.dimen.dp_1)));
        Logger.show(TAG, "zoomPosition =" + zoomPosition);
        mSM = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // The orientation readings drive the rotation of the location icon in onSensorChanged; the
        // listener is removed in onDestroy.
        mSM.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_UI);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮 放大和缩小
        mAMap.getUiSettings().setScaleControlsEnabled(true);//设置比例尺
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        //限制缩放大小
        mAMap.setMinZoomLevel(zoomPosition);//最小范围
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        // Registering this fragment as location source and then enabling the location layer makes
        // the map call activate, which starts the location client.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
        mAMap.getUiSettings().setLogoPosition(2);//logo
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoomPosition));// 设置缩放比例
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
        if (mAMapLocationClient == null) {
            mAMapLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mAMapLocationClient.setLocationListener(this);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mAMapLocationClient.setLocationOption(mLocationOption);
            // 开始连续定位
            mAMapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    /**
     * 获取地图中心点
     *
     * @return LatLng
     */
    public LatLng getMapCenterPoint() {
        // The centre is the view's position plus half its size, turned into a map coordinate by
        // the projection: a view at x = 0 and 1080 px wide gives x = 540.
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        // 获得屏幕中点位置
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        return mAMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is null until the views are bound, so nothing here runs before that.
        if (mMapView != null) {
            mMapView.onResume();
            if (mAMapLocationClient != null) {
                mAMapLocationClient.startLocation();
            }
            if (last_latLng != null) {
                getPresenter().getList(last_latLng.longitude, last_latLng.latitude);
            }

        }
    }

    @Override
    public void onPause() {
        // Stops fixes while the fragment is hidden or paused; onResume restarts them if the client
        // exists.
        super.onPause();
        mMapView.onPause();
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Drops any queued location messages so handleMessage cannot run against a destroyed map.
        handler.removeCallbacksAndMessages(null);
        mSM.unregisterListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[SensorManager.DATA_X];
            // The device heading is added to the camera bearing and folded back into range: a
            // heading of 350 with bearing 20 gives 370, so the icon is set to 10 degrees.
            float mapRotation = x + mAMap.getCameraPosition().bearing;
            if (mapRotation > 360) {
                mAMap.setMyLocationRotateAngle(mapRotation - 360);
            } else {
                mAMap.setMyLocationRotateAngle(mapRotation);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    //地图移动监听
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the view near the user: panning the camera target more than 1000 m from the last
        // fetch point, the circle's radius, animates it back there at the current zoom.
        float distance = AMapUtils.calculateLineDistance(cameraPosition.target, last_latLng);
        if (distance > 1000) {
            Logger.show(TAG, "onCameraChange " + distance);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_latLng, mAMap.getCameraPosition().zoom));
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Replaces all markers with ones for the new list. Envelopes (type other than 0) are added at
     * once; users get their avatar loaded by Glide as a 25dp circle and their marker is added when
     * the image arrives, so markers can be added in any order. Each marker's title carries its
     * list index, which onMarkerClick uses to find the entry.
     */
    public void updateMarkerLocation(List<RedEnvelopeBean> list) {
        this.list = list;
        if (mAMap != null) {
            for (Marker marker : markers) {
                marker.destroy();
            }
            markers.clear();
            for (int i = 0; i < list.size(); i++) {

                RedEnvelopeBean entity = list.get(i);
                Bitmap bitmap = null;
                if (entity.getType() == 0) {//用户

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_launcher);
                    options.error(R.mipmap.ic_launcher);
                    options.transform(new GlideCircleTransform(getActivity()));
                    options.override(getRsDimens(R.dimen.dp_25), getRsDimens(R.dimen.dp_25));
                    final int position = i;
                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // An avatar of a list that a newer one has replaced adds no marker.
                            if (list == HomeFragment.this.list) {
                                addMarkers(position, entity, resource);
                            }
                        }
                    };
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(entity.getAvatar())
                            .apply(options)
                            .into(target);

                }else{
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker);
                    addRedMarkers(i, entity, bitmap);
                }

            }
        }
    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        RotateAnimation rotateAnimation = AnimUtils.getRotateAnimation();
        // Clearing first restarts the spin on each tap even if the last one is still running.
        btn_refresh.clearAnimation();
        btn_refresh.startAnimation(rotateAnimation);
        // No request is made before the first fix has set last_latLng.
        if (last_latLng != null) {
            getPresenter().getList(last_latLng.longitude, last_latLng.latitude);
        }
    }

    void addMarkers(int position, RedEnvelopeBean entity, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.position(new LatLng(entity.getLat(), entity.getLon()));
        markerOptions.title(String.valueOf(position));
        Marker marker = mAMap.addMarker(markerOptions);
        // User markers sit at z-index 0 and envelope markers at 100, so envelopes are drawn above
        // avatars where they overlap.
        marker.setZIndex(0);
        markers.add(marker);
    }

    void addRedMarkers(int position, RedEnvelopeBean entity, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.position(new LatLng(entity.getLat(), entity.getLon()));
        markerOptions.title(String.valueOf(position));
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setZIndex(100);
        markers.add(marker);
    }

    //marker点击监听事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // When checkPhone returns true the click is consumed and nothing else happens.
        if(LoginActivity.checkPhone(getActivity()))return true;
        // The title holds the entry's index in list, as set by addMarkers or addRedMarkers.
        RedEnvelopeBean entity = list.get(Integer.parseInt(marker.getTitle()));
        if (entity.getType() == 0) {//获取用户信息
            getPresenter().getRedInfo( entity.getId());
        }else{//抢红包
            RedEnvelopePopWindow redEnvelopePopWindow = new RedEnvelopePopWindow(getActivity(), entity, new RedEnvelopePopWindow.OnOpenClickListener() {
                @Override
                public void onOpenClick(int id) {
                    getPresenter().openRed(id);
                }
            });
            redEnvelopePopWindow.show(mMapView);
        }
        // Returning true consumes the click so the map does not run its own marker handling.
        return true;
    }

    /**
     * Called by the presenter with the server's JSON; isRed is true after opening an envelope and
     * false after fetching user information.
     */
    public void openRedSuccess(String userBeanJson, boolean isRed) {
        RedEnvelopeActivity.startActivity(getActivity(),userBeanJson,isRed);
    }

    @OnClick(R.id.btn_invite)
    void onBtnInviteClick() {
        InviteActivity.startActivity(getActivity());
    }

    @OnClick(R.id.btn_pyq)
    void onBtnPyqClick() {
        ((MainActivity) getActivity()).toPyq();
    }

    @OnClick(R.id.btn_location)
    void location(){
        // Does nothing before the first fix; otherwise it redraws the location dot and animates
        // back to the user at the base zoom.
        if (App.getInstance().mAMapLocation != null) {
            onLocationChangedListener.onLocationChanged(App.getInstance().mAMapLocation);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(App.getInstance().mAMapLocation.getLatitude(),App.getInstance().mAMapLocation.getLongitude()),zoomPosition));
        }
    }

    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means a valid fix; failed fixes are only logged and do not touch
            // the stored location or the map.
            if (amapLocation.getErrorCode() == 0) {
                App.getInstance().mAMapLocation = amapLocation;
                handler.sendEmptyMessage(3);
            } else {
                String errText = "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo();
                Logger.show("GroupBuyOrderActivity", errText);
            }
        }
    }
}
