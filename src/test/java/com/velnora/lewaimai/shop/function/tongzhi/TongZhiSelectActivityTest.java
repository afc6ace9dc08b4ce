/*
 * Robolectric tests for TongZhiSelectActivity, where the title extra picks which app preference
 * key the screen reads and writes. A choice is stored as the option's own label text under that
 * key, and the check-mark views show the stored value when the screen reopens. Keys are
 * independent, so a later choice for one title leaves the others as they were.
 */
package com.velnora.lewaimai.shop.function.tongzhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TongZhiSelectActivityTest {
    /**
     * Each pair is the screen title passed as an extra and the preference key that title reads and
     * writes.
     */
    private static final String[][] TITLES = {
            {"新订单提示音", "newOrder"}, {"自动接单提示音", "autoOrder"}, {"预订单提示音", "appointmentOrder"},
            {"取消订单提示音", "cancelOrder"}, {"退单提示音", "chargeBackOrder"}};

    private TongZhiSelectActivity open(String title) {
        return Robolectric.buildActivity(TongZhiSelectActivity.class, new Intent().putExtra("title", title)).setup().get();
    }

    @Test
    public void eachTitleShowsAndStoresItsOwnChoice() throws Exception {
        for (String[] title : TITLES) {
            TongZhiSelectActivity activity = open(title[0]);
            // nothing stored yet: once
            assertEquals(View.VISIBLE, activity.ivTongZhiSelectOne.getVisibility());
            // Only newOrder and appointmentOrder offer the loop option. For the other titles that
            // row is GONE.
            boolean loops = title[1].equals("newOrder") || title[1].equals("appointmentOrder");
            assertEquals(loops ? View.VISIBLE : View.GONE, activity.llTongZhiSelectLoop.getVisibility());
            // Picking the three-times option hides the "one" mark and stores "提示3次" under that
            // title's key.
            activity.llTongZhiSelectThree.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, activity.ivTongZhiSelectOne.getVisibility());
            assertEquals("提示3次", BaseApplication.getAppPreferences().getString(title[1], ""));
        }
        TongZhiSelectActivity newOrder = open("新订单提示音");
        newOrder.llTongZhiSelectLoop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TongZhiSelectActivity cancel = open("取消订单提示音");
        cancel.llTongZhiSelectClose.performClick();
        // newOrder now holds the loop choice and cancelOrder the close choice. autoOrder keeps the
        // value stored in the loop above.
        assertEquals("循环提示", BaseApplication.getAppPreferences().getString("newOrder", ""));
        assertEquals("关闭", BaseApplication.getAppPreferences().getString("cancelOrder", ""));
        assertEquals("提示3次", BaseApplication.getAppPreferences().getString("autoOrder", ""));
        // A fresh instance reads the stored loop choice and marks only that row.
        TongZhiSelectActivity reopened = open("新订单提示音");
        assertEquals(View.VISIBLE, reopened.ivTongZhiSelectLoop.getVisibility());
        assertEquals(View.GONE, reopened.ivTongZhiSelectThree.getVisibility());
        TestSupport.screenshot(reopened, "tong_zhi_select");
    }
}
