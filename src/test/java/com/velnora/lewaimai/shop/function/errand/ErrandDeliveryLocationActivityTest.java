/*
 * Drives ErrandDeliveryLocationActivity against the test backend. Opening it with a category and
 * an order loads that category's couriers as markers on the map stub. Tapping a marker asks
 * whether to assign the order, and confirming posts the assignment. open waits until either
 * markers or the placeholder appear, so a test may only call it for categories that produce one of
 * the two. Markers are read through the TextureMapView's MapSurface pins, and each pin's owner is
 * a Marker whose title the tests match on.
 */
package com.velnora.lewaimai.shop.function.errand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mapstub.MapSurface;
import okhttp3.Dispatcher;

/**
 * NATIVE graphics and a fixed xxhdpi density give the views real pixel sizes, which the on-screen
 * check of marker positions and the screenshot rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class ErrandDeliveryLocationActivityTest {
    /**
     * Set by every open or build call, and read by the assertions that follow it.
     */
    private ErrandDeliveryLocationActivity activity;

    @Before
    public void setUp() throws Exception {
        // Grants the location and storage permissions up front, so the activity's permission
        // checks pass without showing a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        TestSupport.signIn("shop01", "123456", "1");
    }

    private TextureMapView open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(ErrandDeliveryLocationActivity.class, intent).setup().get();
        // Data is ready when at least one marker exists or the no-courier placeholder is visible.
        // A load that produced neither would never satisfy this wait.
        TestSupport.waitFor(() -> !activity.mapView.pins.isEmpty() || activity.iv_disappear.getVisibility() == View.VISIBLE);
        // Runs the main-looper work posted after the data arrived, such as toasts and map updates.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mapView;
    }

    /**
     * Titles have the form "name (count)", and the count is what the first test sees rise after an
     * assignment.
     */
    private static List<String> titles(TextureMapView map) {
        List<String> titles = new ArrayList<>();
        for (MapSurface.Pin pin : map.pins) titles.add(((Marker) pin.owner).getTitle());
        return titles;
    }

    /** A finger tap on the courier's marker. */
    private void tap(TextureMapView map, String title) {
        for (MapSurface.Pin pin : map.pins) {
            if (((Marker) pin.owner).getTitle().equals(title)) {
                float[] at = map.toScreen(pin.lat, pin.lng);
                map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 3, at[1] - 3, 0));
                map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 3, at[1] - 3, 0));
                return;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /**
     * Checks the title of the newest alert dialog before pressing its confirm button, so a dialog
     * for the wrong courier fails the test.
     */
    private void confirmDialog(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
        dialog.getWindow().findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void aTappedCourierGetsTheOrder() throws Exception {
        TextureMapView map = open(new Intent().putExtra("category_id", "21").putExtra("errand_order_id", "701"));
        // one marker per courier with coordinates, labelled with their count
        assertEquals(3, map.pins.size());
        // 周骑手 starts with a count of 0. After the assignment below, the reopened screen shows 1.
        assertTrue(titles(map).contains("周骑手 (0)"));
        assertTrue(titles(map).contains("刘师傅 (2)"));
        // Every projected pin must fall inside the map view's bounds, so the camera shows all the
        // couriers at once.
        for (MapSurface.Pin pin : map.pins) {
            float[] at = map.toScreen(pin.lat, pin.lng);
            assertTrue(at[0] >= 0 && at[0] <= map.getWidth() && at[1] >= 0 && at[1] <= map.getHeight());
        }
        TestSupport.screenshot(activity, "errand_couriers");
        // the info window the map asks for names the courier
        Marker courier = (Marker) map.pins.get(0).owner;
        // The info window the activity supplies for a marker shows that marker's title in
        // info_window_name.
        assertEquals(courier.getTitle(), ((TextView) activity.getInfoWindow(courier).findViewById(R.id.info_window_name)).getText().toString());
        tap(map, "周骑手 (0)");
        confirmDialog("您确定要将订单分配给周骑手 (0)吗？");
        // A confirmed assignment finishes the screen with RESULT_OK, shows a toast and sets the
        // errandorderRBrefresh preference to true.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("订单分配成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.getAppPreferences().getBoolean("errandorderRBrefresh", false));

        // Reopening loads the couriers again, and the higher count shows the backend recorded the
        // assignment.
        map = open(new Intent().putExtra("category_id", "21").putExtra("errand_order_id", "701"));
        assertTrue(titles(map).contains("周骑手 (1)"));
    }

    @Test
    public void reassigningToTheSameCourierIsRefused() throws Exception {
        // isReDistribute together with courier_id 301 opens the screen for an order that already
        // has a courier. The refusal below shows that tapping 刘师傅 picks that same courier.
        TextureMapView map = open(new Intent().putExtra("category_id", "21").putExtra("errand_order_id", "705")
                .putExtra("isReDistribute", true).putExtra("courier_id", "301"));
        tap(map, "刘师傅 (2)");
        confirmDialog("您确定要将订单分配给刘师傅 (2)吗？");
        // The refusal is only a toast, and the screen stays open for another choice.
        assertEquals("订单不能分给当前的配送员！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a tap away from every marker asks nothing
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // A tap at pixel (1,1) hits no marker, so the count of shown dialogs must not change.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void aCategoryWithoutCouriersShowsThePlaceholder() throws Exception {
        // Category 29 has no couriers: the map is hidden, the placeholder is shown and a toast
        // says so.
        open(new Intent().putExtra("category_id", "29").putExtra("errand_order_id", "704"));
        assertEquals(View.VISIBLE, activity.iv_disappear.getVisibility());
        assertEquals(View.GONE, activity.mapView.getVisibility());
        assertEquals("您暂无配送员！", ShadowToast.getTextOfLatestToast());

        // a category whose only courier has no location: the map stays, without markers
        Dispatcher calls = OkhttpUtils.getInstance().getTimeOutClient(10).dispatcher();
        activity = Robolectric.buildActivity(ErrandDeliveryLocationActivity.class,
                new Intent().putExtra("category_id", "23").putExtra("errand_order_id", "704")).setup().get();
        TestSupport.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mapView.getVisibility());
        assertTrue(activity.mapView.pins.isEmpty());
    }
}
