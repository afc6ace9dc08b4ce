/*
 * Static helpers that read task, service and screen state from the Android ActivityManager and the
 * resource configuration, fetch device identifiers for test registration, and send the user back
 * to the login screen when a server reply carries certain error codes. Each method stands alone
 * and they share no state. Every method except isTopApp needs a non-null context.
 */
package com.velnora.lewaimai.shop.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.util.ProcessUtils.ProcessManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUtils {

    public static String[] getTestDeviceInfo(Context context) {
        // Both slots stay null when context is null or when either DeviceConfig call throws. The
        // log line and the return still run in every case, so callers must be ready for null
        // entries.
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
            }

        }
        MyLogUtils.printf(1,"Umeng", "getTestDeviceInfo DeviceId= " + deviceInfo[0] + "; Mac= "+deviceInfo[1]);
        return deviceInfo;
    }


    public static boolean isAppRunning(Context context,String packageName){
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are scanned. A task counts only when both its top and its base activity
        // belong to packageName, so a task of another app with one of this package's activities on
        // top does not match.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName)&& info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                return isAppRunning;
            }
        }
        return isAppRunning;
    }


    public static boolean isPad(Context context){
        // The size bits are compared as numbers, so both LARGE and XLARGE layouts return true
        // while SMALL and NORMAL return false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static boolean isRunningForeground(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // With no task of the app's own (only a service running) nothing of it is in front.
        if (tasks.isEmpty()) {
            return false;
        }
        // Only the first returned task is checked, and only its top activity decides the result.
        ComponentName componentInfo = tasks.get(0).topActivity;
        String currentPackageName = componentInfo.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
        {
            return true;
        }

        return false;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context mContext,String className) {

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are scanned, so a match beyond that list is reported
        // as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // className is compared, ignoring case, against the fully qualified class name, so a
            // simple name such as "MyService" never matches.
            if (serviceList.get(i).service.getClassName().equalsIgnoreCase(className) == true) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTopActivity(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // Unlike isRunningForeground, the package to test is passed in rather than taken from
            // the context.
            if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTopApp() {
        return ProcessManager.isMyProcessInTheForeground();
    }

    public static void processingAccountFreeze(Context mContext,JSONObject jsonObj) {
        try {
            // Only errcode 10033 or 20001 triggers the logout. A reply with no errcode throws
            // JSONException, which is only printed.
            if(jsonObj.getInt("errcode") == 10033 ||jsonObj.getInt("errcode")==20001) {
                // The saved password is cleared before the login screen opens.
                BaseApplication.getInstance().savePassword("");
                Intent intentLoginwx = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intentLoginwx);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
