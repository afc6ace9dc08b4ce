/*
 * Returns the app's external files folder, or the internal one when external storage is
 * unavailable, created and ending in a slash so a file name can be appended.
 */
package com.velnora.lewaimai.shop.util.picutils;

import android.content.Context;

import java.io.File;

/** The app's folders. */
public class FileUtils {
    /** The app's own files folder on external storage (internal when none), ending in '/'. */
    public static String getSDPATH(Context context) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }
}
