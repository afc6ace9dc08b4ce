/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    private BitmapDescriptor icon;

    /**
     * Ignored here; the SDK lets such a marker be dragged.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The icon's drawable id, for the map view. */
    public int getIconRes() {
        return icon == null ? 0 : icon.resId;
    }
}
