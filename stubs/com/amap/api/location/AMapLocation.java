/*
 * Stand-in for the AMap location SDK (not served): locations come from Android's own location
 * service; only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    /** 0: a fix. */
    public int getErrorCode() {
        // Fixed at 0 in this stub, whereas the AMap SDK reports nonzero codes when a fix fails.
        return 0;
    }
}
