// Stand-in for AMap's Circle (replaces a circle drawn by the renderer): nothing is drawn, so there is nothing to remove.
package com.amap.api.maps.model;

public class Circle {
    public void remove() {
    }
}
