// Stand-in for AMap's RegeocodeQuery (replaces the geocoding service's reverse request): a point; the radius and coordinate type change nothing.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
