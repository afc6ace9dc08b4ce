/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps.model;

import mapstub.MapSurface;

public class Marker {
    private final MapSurface surface;
    private final MapSurface.Pin pin;

    public Marker(MapSurface surface, MapSurface.Pin pin) {
        this.surface = surface;
        this.pin = pin;
    }

    /** Fixes the marker on the view at these pixels; its position follows the camera. */
    public void setPositionByPixels(int x, int y) {
        pin.fixedX = x;
        pin.fixedY = y;
        surface.invalidate();
    }

    public LatLng getPosition() {
        double[] at = surface.position(pin);
        return new LatLng(at[0], at[1]);
    }
}
