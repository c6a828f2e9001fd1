// Stand-in for AMap's BitmapDescriptor (replaces the renderer's texture handle): nothing is drawn, so it holds nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
