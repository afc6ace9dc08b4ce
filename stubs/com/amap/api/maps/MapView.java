/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import mapstub.MapSurface;

public class MapView extends MapSurface {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here; the SDK's view builds, pauses and frees its map through these calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
