/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static class Builder {
        private double south = 90, west = 180, north = -90, east = -180;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /** As the SDK's, refuses to build when no point was included. */
        public LatLngBounds build() {
            if (south > north) throw new IllegalStateException("no points included");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
