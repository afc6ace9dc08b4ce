/*
 * Stand-in for the AMap location SDK (not served): locations come from Android's own location
 * service; only the members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
