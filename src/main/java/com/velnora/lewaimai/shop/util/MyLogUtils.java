/*
 * Routes messages to android.util.Log by level, so 0, 4 or any other unlisted level is logged as
 * an error.
 */
package com.velnora.lewaimai.shop.util;

import android.util.Log;

/** The app's log: level 1 debug, 2 info, 3 warning, other error. */
public class MyLogUtils {
    public static void printf(int level, String tag, String msg) {
        switch (level) {
            case 1:
                // String.valueOf logs a null message as the text "null".
                Log.d(tag, String.valueOf(msg));
                break;
            case 2:
                Log.i(tag, String.valueOf(msg));
                break;
            case 3:
                Log.w(tag, String.valueOf(msg));
                break;
            default:
                Log.e(tag, String.valueOf(msg));
                break;
        }
    }
}
