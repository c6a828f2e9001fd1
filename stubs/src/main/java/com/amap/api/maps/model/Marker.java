// Stand-in for AMap's Marker (replaces a marker drawn by the renderer): its title, and its place in the map's list; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final String title;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    // Nothing is drawn: the z-index and the screen point change nothing.
    public void setZIndex(float zIndex) {
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void destroy() {
        owner.remove(this);
    }
}
