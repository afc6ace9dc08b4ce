/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private LatLng position;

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

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public Bitmap getIcon() {
        return icon == null ? null : icon.bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }
}
