/*
 * Decodes an image file at full size, then scales it to exactly w by h with filtering, ignoring
 * the aspect ratio.
 */
package com.velnora.lewaimai.shop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Image files as bitmaps. */
public class ImageUtil {
    /** The image file scaled to the width and height, or null when it can't be read. */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
