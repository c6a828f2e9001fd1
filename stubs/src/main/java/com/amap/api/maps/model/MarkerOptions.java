// Stand-in for AMap's MarkerOptions (replaces the renderer's marker description): only the title is kept.
package com.amap.api.maps.model;

public class MarkerOptions {
    String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }
}
