/*
 * Tests ActivityUtils against Robolectric's shadows. It covers the account-freeze handling that a
 * frozen sign-in triggers on a screen, and the checks that read tasks, services and processes from
 * the ActivityManager. The first test lets RecommedDetialActivity meet the frozen reply, then
 * calls processingAccountFreeze directly with other error codes. The second seeds the shadow
 * ActivityManager step by step, and each check goes from false to true as it is seeded.
 */
package com.velnora.lewaimai.shop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.function.goods.RecommedDetialActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * ActivityUtils reads the tasks, services and processes set below on this shadow through the
     * same system service.
     */
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    @Test
    public void aFrozenAccountIsSignedOutToLogin() throws Exception {
        TestSupport.signIn("frozen04", "f4f4f4", "1");
        // Opening the screen with the frozen account makes it load data whose reply carries the
        // frozen error, and the wait is for the LoginActivity start that follows.
        Activity screen = Robolectric.buildActivity(RecommedDetialActivity.class, new Intent().putExtra("shopid", "1001")).setup().get();
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("账号已被冻结，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Signing out stores an empty password; the default x would show if the key were removed
        // instead.
        assertEquals("", BaseApplication.getAppPreferences().getString("password", "x"));

        // another error keeps the account signed in; 20001 signs it out as 10033 does
        BaseApplication.getAppPreferences().edit().putString("password", "123456").commit();
        ActivityUtils.processingAccountFreeze(screen, new JSONObject("{\"errcode\":1,\"errmsg\":\"x\"}"));
        // The earlier LoginActivity intent was already taken by getNextStartedActivity, so null
        // here means this call started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("123456", BaseApplication.getAppPreferences().getString("password", ""));
        // This payload has no errmsg, yet it still signs the account out.
        ActivityUtils.processingAccountFreeze(screen, new JSONObject("{\"errcode\":20001}"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", BaseApplication.getAppPreferences().getString("password", "x"));
    }

    @Test
    public void runningForegroundAndTopChecksReadTheSystem() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The first element of getTestDeviceInfo is the ANDROID_ID secure setting.
        assertEquals("a1b2c3", ActivityUtils.getTestDeviceInfo(app)[0]);
        // no task at all, as when only a service runs
        assertFalse(ActivityUtils.isRunningForeground(app));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), LoginActivity.class.getName());
        // The top of this task is the app's LoginActivity, but its base is another package.
        task.baseActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
        // The foreground and top checks pass with the app on top, even though the task's base
        // belongs to another app.
        assertTrue(ActivityUtils.isRunningForeground(app));
        assertTrue(ActivityUtils.isTopActivity(app, app.getPackageName()));
        // running needs our package both on top and at the base of a task
        assertFalse(ActivityUtils.isAppRunning(app, app.getPackageName()));
        task.baseActivity = task.topActivity;
        assertTrue(ActivityUtils.isAppRunning(app, app.getPackageName()));

        assertFalse(ActivityUtils.isServiceRunning(app, "a.b.PrintService"));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(app.getPackageName(), "a.b.PrintService");
        shadowOf(am).setServices(Collections.singletonList(service));
        // The lower-case query still finds a.b.PrintService, so the service name is matched
        // ignoring case.
        assertTrue(ActivityUtils.isServiceRunning(app, "a.b.printservice"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The entry carries this process's pid; isTopApp gives false while its importance is
        // cached and true once it is foreground.
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertFalse(ActivityUtils.isTopApp());
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertTrue(ActivityUtils.isTopApp());
    }
}
