/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
