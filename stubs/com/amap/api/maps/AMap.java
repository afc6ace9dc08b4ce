/*
 * Stand-in for the AMap SDK (not served; it renders with native code and an online key): only the
 * members the app calls, over the plain map view in stubs/mapstub.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import mapstub.MapSurface;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private LocationSource locationSource;

    AMap(MapSurface surface) {
        this.surface = surface;
        surface.events = new MapSurface.Events() {
            @Override
            public void cameraChanged(boolean finished) {
                if (cameraListener == null) return;
                CameraPosition position = new CameraPosition(new LatLng(surface.targetLat, surface.targetLng), surface.zoom);
                if (finished) {
                    cameraListener.onCameraChangeFinish(position);
                } else {
                    cameraListener.onCameraChange(position);
                }
            }

            @Override
            public void pinTapped(MapSurface.Pin pin) {
            }

            @Override
            public void loaded() {
                if (loadedListener != null) loadedListener.onMapLoaded();
            }
        };
    }

    public static class UiSettings {
        public void setMyLocationButtonEnabled(boolean enabled) {
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /**
     * Ignored in this stub, whereas the SDK switches the rendered map layers.
     */
    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turns the source on: each location it reports goes to the my-location listener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (!enabled) {
            locationSource.deactivate();
            return;
        }
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        update.applyTo(surface);
        surface.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        // This jumps at once, like moveCamera, whereas the AMap SDK animates the move over time.
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        MapSurface.Pin pin = new MapSurface.Pin();
        pin.iconRes = options.getIconRes();
        surface.pins.add(pin);
        surface.invalidate();
        return new Marker(surface, pin);
    }
}
