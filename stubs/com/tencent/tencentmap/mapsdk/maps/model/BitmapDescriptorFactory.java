/*
 * Stand-in for the Tencent map SDK (not served; it renders with native code and an online key):
 * only the members the app calls, over the plain map view in stubs/mapstub.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /** Keeps a copy: the caller's bitmap may be a view's drawing cache that is reused. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
