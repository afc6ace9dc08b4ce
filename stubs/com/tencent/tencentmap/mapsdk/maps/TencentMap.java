/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import mapstub.MapSurface;

public class TencentMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    public static class UiSettings {
        /**
         * Does nothing; the SDK shows or hides its my-location button.
         */
        public void setMyLocationButtonEnabled(boolean enabled) {
        }
    }

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;

    TencentMap(MapSurface surface) {
        this.surface = surface;
        surface.events = new MapSurface.Events() {
            @Override
            public void cameraChanged(boolean finished) {
            }

            @Override
            public void pinTapped(MapSurface.Pin pin) {
                // The answer is ignored and no info window opens; the SDK does its default
                // handling when the listener answers false.
                if (markerClickListener != null) markerClickListener.onMarkerClick((Marker) pin.owner);
            }

            @Override
            public void loaded() {
            }
        };
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (enabled) {
            // Each location is dropped, so no location dot is drawn, where the SDK draws one.
            locationSource.activate(location -> {
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Ignored: this map never shows an info window, so the click listener set below is never
     * called either.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(surface);
        surface.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        MapSurface.Pin pin = new MapSurface.Pin();
        pin.lat = options.getPosition().latitude;
        pin.lng = options.getPosition().longitude;
        pin.icon = options.getIcon();
        Marker marker = new Marker(options.getTitle(), options.getSnippet());
        pin.owner = marker;
        surface.pins.add(pin);
        surface.invalidate();
        return marker;
    }
}
