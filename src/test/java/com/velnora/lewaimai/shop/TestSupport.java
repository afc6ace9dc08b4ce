package com.velnora.lewaimai.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velnora.lewaimai.shop.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Shared steps of the tests: the backend stand-in, a signed-in account, waiting, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once a process) and signs the account in as LoginActivity stores it. */
    public static void signIn(String username, String password, String roleType) throws Exception {
        BackendServer.start();
        BaseApplication.getAppPreferences().edit().putString("username", username)
                .putString("password", password).putString("role_type", roleType).commit();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Saves the activity's window to target/screenshots/NAME.png (needs native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
