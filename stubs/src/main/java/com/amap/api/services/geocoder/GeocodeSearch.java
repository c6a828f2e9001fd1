// Stand-in for AMap's GeocodeSearch (replaces AMap's geocoding web service): answers from a small table of places, on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every query from the twelve rows of PLACES and always reports code 1000, AMap's success
 * code, whereas AMap's service looks up real addresses over the network and reports other codes
 * when a search fails.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;

    /** Province, city, district, township, latitude, longitude. */
    private static final String[][] PLACES = {
            {"广东省", "广州市", "天河区", "天河南街道", "23.1367", "113.3246"},
            {"广东省", "广州市", "越秀区", "北京街道", "23.1253", "113.2700"},
            {"广东省", "深圳市", "南山区", "粤海街道", "22.5333", "113.9431"},
            {"广东省", "深圳市", "福田区", "华富街道", "22.5440", "114.0820"},
            {"浙江省", "杭州市", "西湖区", "北山街道", "30.2590", "120.1450"},
            {"浙江省", "杭州市", "上城区", "湖滨街道", "30.2530", "120.1650"},
            {"浙江省", "宁波市", "海曙区", "鼓楼街道", "29.8750", "121.5500"},
            {"浙江省", "宁波市", "鄞州区", "中河街道", "29.8300", "121.5600"},
            {"江苏省", "南京市", "玄武区", "新街口街道", "32.0420", "118.7840"},
            {"江苏省", "南京市", "鼓楼区", "宁海路街道", "32.0570", "118.7690"},
            {"江苏省", "苏州市", "姑苏区", "平江街道", "31.3170", "120.6300"},
            {"江苏省", "苏州市", "吴中区", "长桥街道", "31.2700", "120.6000"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocoding: the nearest place of the table. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double dLat = Double.parseDouble(place[4]) - query.point.getLatitude();
            double dLng = (Double.parseDouble(place[5]) - query.point.getLongitude()) * Math.cos(Math.toRadians(query.point.getLatitude()));
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        // Any point, even one far outside the table, gets its nearest row, whereas AMap's service
        // returns the address at that point.
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest[0], nearest[1], nearest[2], nearest[3]));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /** Forward geocoding: the places whose full name contains the query, or whose county the query names (a street the table lacks), in the given city. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (String[] place : PLACES) {
            String fullName = place[0] + place[1] + place[2] + place[3];
            boolean inCity = query.city == null || query.city.isEmpty() || query.city.equals(place[1]);
            if (inCity && query.locationName != null && (fullName.contains(query.locationName) || query.locationName.startsWith(place[0] + place[1] + place[2]))) {
                found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(place[4]), Double.parseDouble(place[5]))));
            }
        }
        final GeocodeResult result = new GeocodeResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
