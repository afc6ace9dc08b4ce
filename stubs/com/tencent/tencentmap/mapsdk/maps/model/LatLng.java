/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
