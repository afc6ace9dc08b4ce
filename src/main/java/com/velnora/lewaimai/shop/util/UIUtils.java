/*
 * Works against the application context from BaseApplication, not an activity, so views inflated
 * here take the application's theme.
 */
package com.velnora.lewaimai.shop.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velnora.lewaimai.shop.base.BaseApplication;

/** Toasts, sizes and inflation against the application context. */
public class UIUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows a short toast, from any thread. */
    public static void showToastSafe(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts need a looper thread; off the main thread the toast is posted to the main handler
        // and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /** The phone number with its middle four digits masked: 138****5678. */
    public static String getPhone(String phone) {
        // Null, empty or shorter than 11 comes back unchanged; a longer number keeps everything
        // after the seventh digit, so "123456789012" gives "123****89012".
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int dip2px(int dip) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dip at density 2.75 is 27.5, which gives 28.
        return (int) (dip * density + 0.5f);
    }

    public static View inflate(int layoutId) {
        return View.inflate(BaseApplication.getInstance(), layoutId, null);
    }
}
