// Stand-in for AMap's AMapLocationListener (replaces the location SDK's callback).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
