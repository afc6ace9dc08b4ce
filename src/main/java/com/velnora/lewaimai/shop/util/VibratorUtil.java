/*
 * Plays a vibration pattern through the system Vibrator, and does nothing when there is none.
 */
package com.velnora.lewaimai.shop.util;

import android.content.Context;
import android.os.Vibrator;

/** Vibration. */
public class VibratorUtil {
    /** Vibrates in the pattern (off, on, off, ... in ms), over and over when repeat is set. */
    public static void vibrate(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index 0 restarts from the pattern's start until cancelled; -1 plays it once.
            vibrator.vibrate(pattern, repeat ? 0 : -1);
        }
    }
}
