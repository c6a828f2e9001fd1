/*
 * Listing nearby envelopes, opening one, reading its details and publishing a new one each map to
 * one server path, with no local state kept between calls.
 */
package com.valtalia.reddog.model;

import com.valtalia.library.http.ServerAPIClient;

import rx.Observable;

/**
 * Red envelope calls. Path "red/" + method name.
 * Each posts its parameters as form fields named like them; the Observable emits the reply body.
 */
public class RedModel {

    /**
     * Longitude comes before latitude here, the reverse of RedEnvelopeBean's lat, lon field order,
     * so coordinates taken from a bean have to be passed in swapped order.
     */
    public static Observable<String> getList(int uid, double longitude, double latitude) {
        return ServerAPIClient.post("red/getList", "uid", uid, "longitude", longitude, "latitude", latitude);
    }

    public static Observable<String> openRed(int uid, int redId) {
        return ServerAPIClient.post("red/openRed", "uid", uid, "redId", redId);
    }

    public static Observable<String> getRedInfo(int uid, int redId) {
        return ServerAPIClient.post("red/getRedInfo", "uid", uid, "redId", redId);
    }

    /**
     * totalFen and topPriceFen are in fen, so a 5 yuan envelope goes out as 500.
     */
    public static Observable<String> release(int uid, int count, int totalFen, double lon, double lat,
            String province, String city, String county, boolean isTop, int topPriceFen, String pics,
            String detail) {
        return ServerAPIClient.post("red/release",
                "uid", uid, "count", count, "totalFen", totalFen, "lon", lon, "lat", lat,
                "province", province, "city", city, "county", county, "isTop", isTop,
                "topPriceFen", topPriceFen, "pics", pics, "detail", detail);
    }
}
