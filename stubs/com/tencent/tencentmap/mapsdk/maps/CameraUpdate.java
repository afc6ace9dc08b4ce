/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import mapstub.MapSurface;

public class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    void applyTo(MapSurface surface) {
        if (target != null) {
            surface.targetLat = target.latitude;
            surface.targetLng = target.longitude;
        }
        if (zoom != null) surface.zoom = zoom;
        if (bounds != null) {
            surface.fit(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude,
                    bounds.northeast.longitude, padding);
        }
    }
}
