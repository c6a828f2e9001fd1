// Stand-in for AMap's Projection (replaces the renderer's screen mapping): a linear mapping around the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    private final int centerX;
    private final int centerY;

    Projection(CameraPosition camera, int width, int height) {
        target = camera.target;
        // A 256-pixel world tile at zoom 0, doubling per zoom level.
        degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        centerX = width / 2;
        centerY = height / 2;
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = centerX + (int) Math.round((latLng.longitude - target.longitude) / degreesPerPixel);
        int y = centerY - (int) Math.round((latLng.latitude - target.latitude) / degreesPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) * degreesPerPixel,
                target.longitude + (point.x - centerX) * degreesPerPixel);
    }
}
