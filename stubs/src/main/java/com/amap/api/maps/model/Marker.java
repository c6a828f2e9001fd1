// Stand-in for AMap's Marker (replaces a marker drawn by the renderer): its state, and its place in the map's list.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final String title;
    private float zIndex;
    private int pixelX;
    private int pixelY;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        icon = options.icon;
        position = options.position;
        title = options.title;
        zIndex = options.zIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Pins the marker to a screen point. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void destroy() {
        owner.remove(this);
    }
}
