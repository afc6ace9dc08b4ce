/*
 * Robolectric tests for MarkShopLocationActivity, where the user moves the map under a pin fixed
 * at the view's centre and then confirms or goes back. open() builds the activity with a starting
 * latitude and longitude. It then lets layout and posted work finish so the MapView has a size and
 * a camera. drag() and confirm() depend on that, so they only work after open(). Each open() call
 * reassigns the activity and map fields, so a test that opens the screen several times always acts
 * on the latest instance.
 */
package com.velnora.lewaimai.shop.function.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkShopLocationActivityTest {
    private MarkShopLocationActivity activity;
    private MapView map;

    @Before
    public void grant() {
        // Runs before every test, so the activity's location and storage permission checks pass
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /**
     * The extras are named mLatitude and mLongitude. Opening at 23.1291, 113.2644 puts the camera
     * target there at zoom 18.
     */
    private void open(double lat, double lng) {
        activity = Robolectric.buildActivity(MarkShopLocationActivity.class,
                new Intent().putExtra("mLatitude", lat).putExtra("mLongitude", lng)).setup().get();
        map = activity.findViewById(R.id.mark_shop_map);
        // The first idle runs the work posted by setup. The pre-draw dispatch then fires listeners
        // that wait for the first frame, and the second idle runs what those listeners post.
        // Without this sequence, getWidth() in drag() could still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Simulates one finger pressing at the map's centre, moving in five equal steps and releasing
     * at the offset. With dx = -200, the move events land at x - 40, x - 80 and so on down to x -
     * 200, 16 ms apart, and the release comes at 100 ms.
     */
    private void drag(float dx, float dy) {
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Clicks confirm and asserts RESULT_OK before handing back the result intent, so callers only
     * ever read extras from an accepted result.
     */
    private Intent confirm() {
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void aDragMovesTheSpotUnderThePinAndConfirmReturnsIt() throws Exception {
        open(23.1291, 113.2644);
        // targetLat and zoom are read straight from the test MapView. They prove that open()
        // centred the camera on the given latitude at zoom 18.
        assertEquals(23.1291, map.targetLat, 1e-9);
        assertEquals(18, map.zoom, 0);
        // the map moves left and down under the fixed pin: the spot is east and north of the start
        drag(-200, 120);
        TestSupport.screenshot(activity, "mark_shop_location");
        // Degrees of longitude per screen pixel at zoom 18 with 256-pixel tiles: 360 / 67108864 ≈
        // 5.364e-6. A 200-pixel drag therefore adds about 0.001073 degrees. Latitude does not
        // scale linearly in pixels, so only its direction is checked.
        double pxDegrees = 360 / (256 * Math.pow(2, 18));
        Intent result = confirm();
        assertEquals(113.2644 + 200 * pxDegrees, result.getDoubleExtra("longitude", 0), 1e-6);
        assertTrue(result.getDoubleExtra("latitude", 0) > 23.1291);
        // the pin stays on the view's centre: its spot is the camera's target
        assertEquals(map.targetLat, result.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void aLocationFixCentresTheMapAndBackReturnsNothing() {
        // a camera stop before the map has loaded records the camera's target
        activity = Robolectric.buildActivity(MarkShopLocationActivity.class, new Intent()).create().get();
        // The activity is only created, not set up, so no map layout exists yet. The stopped
        // camera's target must still become the confirmed spot.
        activity.onCameraChangeFinish(new CameraPosition(new LatLng(22.5431, 114.0579), 17));
        assertEquals(22.5431, confirm().getDoubleExtra("latitude", 0), 1e-9);

        // A fresh instance opened normally. Its location listener should move the camera to the
        // simulated fix.
        open(23.1291, 113.2644);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        shadowOf(manager).simulateLocation(fix);
        // Idling delivers the simulated fix to listeners on the main looper before the camera
        // target is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5431, map.targetLat, 1e-9);
        assertEquals(114.0579, confirm().getDoubleExtra("longitude", 0), 1e-9);

        // Going back must finish with RESULT_CANCELED and no result intent, so the caller receives
        // no coordinates.
        open(23.1291, 113.2644);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
