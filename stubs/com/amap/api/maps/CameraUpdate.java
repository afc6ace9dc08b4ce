/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps;

import mapstub.MapSurface;

public class CameraUpdate {
    private final Double lat;
    private final Double lng;
    private final Float zoom;

    CameraUpdate(Double lat, Double lng, Float zoom) {
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
    }

    void applyTo(MapSurface surface) {
        if (lat != null) {
            surface.targetLat = lat;
            surface.targetLng = lng;
        }
        if (zoom != null) surface.zoom = zoom;
    }
}
