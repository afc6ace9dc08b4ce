/*
 * Finds this app's own entry among the running processes and reports whether its importance is
 * exactly foreground.
 */
package com.velnora.lewaimai.shop.util.ProcessUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.velnora.lewaimai.shop.base.BaseApplication;

import java.util.List;

/** The app's own process as the system sees it. */
public class ProcessManager {
    /** Whether this process shows a screen in the foreground. */
    public static boolean isMyProcessInTheForeground() {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null, and that counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND passes; a visible or service-held process answers
                // false, as does one missing from the list.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
