/*
 * Gives tests a signed-in state without going through the login screen, keeps Picasso off the
 * network, runs the main looper until a condition holds, and saves window screenshots. signIn
 * writes the same keys that LoginActivityTest checks after a real sign-in: username, password and
 * role_type.
 */
package com.velnora.lewaimai.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.velnora.lewaimai.shop.base.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Shared steps of the tests: the backend stand-in, a signed-in account, waiting, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in (once a process) and signs the account in as LoginActivity stores it. */
    public static void signIn(String username, String password, String roleType) throws Exception {
        BackendServer.start();
        localImagesOnly();
        // commit writes before returning, so an activity built next sees the account.
        BaseApplication.getAppPreferences().edit().putString("username", username)
                .putString("password", password).putString("role_type", roleType).commit();
    }

    /** Image loads stay on this machine: Picasso fetches from loopback only, any other host fails at once. */
    private static void localImagesOnly() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // Picasso allows one singleton per process; setting a second one throws
            // IllegalStateException, which is caught below.
            Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new UrlConnectionDownloader(app) {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    if (!"127.0.0.1".equals(uri.getHost())) throw new IOException("no network here: " + uri);
                    return super.load(uri, networkPolicy);
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this sandbox
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every queued main-thread task, including results posted by runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition met at the deadline
            // still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The pause lets network threads make progress between loops.
            Thread.sleep(20);
        }
    }

    /** Saves the activity's window to target/screenshots/NAME.png (needs native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        // The path is relative, so the file lands under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
