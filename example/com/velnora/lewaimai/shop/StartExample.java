/*
 * Drives the app end to end under Robolectric with native graphics. It starts BackendServer and
 * builds whatever activity the manifest marks as launcher. It fills the account and password
 * fields, clicks sign-in, waits for the activity that click starts, builds that activity too, and
 * draws its window into a PNG. Each step feeds the next: the launch intent names the first class,
 * the started intent names the second, and the second one's decor view is what gets drawn.
 */
package com.velnora.lewaimai.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start: plays the host's part. Starts the backend stand-in, launches the manifest's launcher
 * under Robolectric, signs in with an account of the stand-in's data, prints the screen that shows
 * and saves its screenshot to target/start.png. Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        BackendServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // asSubclass throws if the named class is not an Activity.
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher shows: " + login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.et_login_account)).setText("shop01");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        Intent next = null;
        // Drains the main looper and checks for a started intent, sleeping 50 ms between tries for
        // up to 10 s, because the click's effect may only appear after later queued work; the
        // first check runs right after the click, with no sleep.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("sign-in opened no screen");
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("After sign-in shows: " + shown.getClass().getSimpleName());
        View decor = shown.getWindow().getDecorView();
        // createBitmap throws if the decor has zero width or height, so this relies on setup()
        // having laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // NATIVE graphics mode is what makes draw() put real pixels into the bitmap; PNG is
            // lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
