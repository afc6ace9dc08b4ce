/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    /**
     * Only the resource id, decoded when the map view first draws; the SDK's descriptor holds a
     * bitmap.
     */
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
