/*
 * Tests ShopListOrderRecordActivity, which lists a shop's orders in a PullToRefreshListView with
 * paging, and the screens and requests its rows start. Rows are checked by asking the wrapped
 * adapter for a fresh view at an index, so any order can be inspected without scrolling to it.
 * Paging state shows in the list's Mode: BOTH while more pages may follow, and PULL_FROM_START
 * once a short page ends them. Gestures are real touch sequences, so the pull-to-refresh handling
 * runs as it would for a finger. Orders arrive newest first, so index i shows order number 023
 * minus i.
 */
package com.velnora.lewaimai.shop.function.qucan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.function.takeout.OrderDetailActivity;
import com.velnora.lewaimai.shop.util.picutils.PhotoActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopListOrderRecordActivityTest {
    private ShopListOrderRecordActivity activity;
    private PullToRefreshListView list;

    private void open(String shopId) throws Exception {
        activity = Robolectric.buildActivity(ShopListOrderRecordActivity.class,
                new Intent().putExtra("shop_id", shopId).putExtra("shop_name", "一号店")).setup().get();
        list = activity.findViewById(R.id.myxlistview);
    }

    /**
     * The ListView wraps the order adapter in a HeaderViewListAdapter. Unwrapping it gives counts
     * and indexes of orders only.
     */
    private ListAdapter orders() {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /**
     * Waits for an exact row count, then lets a second of looper time pass so refresh animations
     * and mode changes settle.
     */
    private void waitForRows(int count) throws Exception {
        TestSupport.waitFor(() -> orders().getCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A row as the list draws it, for the order at that index. */
    private View row(int index) {
        // A null convertView forces a fresh row, so no state can carry over from another order.
        return orders().getView(index, null, list.getRefreshableView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag on the list: down, moves, up. */
    private void drag(float fromY, float toY) {
        float x = 100;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pagesRowsAndTheScreensTheyOpen() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        open("1001");
        waitForRows(20);
        // A full first page of 20 leaves both pull directions enabled.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        View newest = row(0);
        assertEquals("订单编号：023", text(newest, R.id.tv_order_no));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_exception).getVisibility());
        assertEquals("餐品洒漏", text(newest, R.id.tv_exception_info));
        // Order 023's exception images are shown up to its own count, so the second is visible and
        // the third is gone.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_e2).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.iv_e3).getVisibility());
        TestSupport.screenshot(activity, "order_records");

        // pull up at the end of the list: the short second page ends the paging
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(400, 50);
        // 20 rows plus a page of 3 gives 23. A page shorter than 20 switches the mode to
        // PULL_FROM_START, which ends paging.
        waitForRows(23);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        // pull down at the top: page 1 again
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag from the top loads page 1 again, replacing the list, so the count
        // returns to 20.
        drag(80, 450);
        waitForRows(20);

        // a row opens its detail; a remark image opens the viewer on that image
        String id = ((com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderResponse.TakeOutOrder) orders().getItem(2)).id;
        ListView listView = list.getRefreshableView();
        // ListView position 3 is order index 2, because the pull-to-refresh header takes position
        // 0.
        listView.performItemClick(null, 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("orderId"));

        // Index 15 shows order 023 − 15 = 008, whose remark images are stored as "a;b" and split
        // on ';'.
        View twoImages = row(15); // order 008: "a;b"
        assertEquals("订单编号：008", text(twoImages, R.id.tv_order_no));
        twoImages.findViewById(R.id.iv_2).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity3.class.getName(), photo.getComponent().getClassName());
        // Tapping iv_2 opens the viewer at index 1. imgs holds every image of the order as full
        // URLs in a JSON array.
        assertEquals(1, photo.getIntExtra("ID", -1));
        assertEquals(Arrays.asList("http://img.takeout.example/r/a.jpg", "http://img.takeout.example/r/b.jpg"),
                Arrays.asList(new Gson().fromJson(photo.getStringExtra("imgs"), String[].class)));
    }

    @Test
    public void rowsShowTheirOrdersData() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        open("1001");
        waitForRows(20);
        // order 012: four images split on ',', three shown
        View fourImages = row(11);
        assertEquals("订单编号：012", text(fourImages, R.id.tv_order_no));
        assertEquals(View.VISIBLE, fourImages.findViewById(R.id.iv_3).getVisibility());
        assertEquals("#12", text(fourImages, R.id.tv_restaurant_number));
        assertEquals("订单备注：多给餐具", text(fourImages, R.id.tv_order_memo));
        // Order 011 has no restaurant number, so the field is hidden.
        assertEquals(View.GONE, row(12).findViewById(R.id.tv_restaurant_number).getVisibility());
        // order 009: its goods rows from the goods JSON, then the packing fee row
        ViewGroup goods = row(14).findViewById(R.id.ll_goods);
        assertEquals(4, goods.getChildCount());
        assertEquals("22.0元/份", text(goods.getChildAt(1), R.id.tv_unit));
        assertEquals("商家应得打包费", text(goods.getChildAt(3), R.id.tv_food_name));
        assertEquals("2.0元/份", text(goods.getChildAt(3), R.id.tv_unit));
        assertEquals("x1", text(goods.getChildAt(3), R.id.tv_number));
        // order 004: one image, no separator
        View oneImage = row(19);
        assertEquals("订单编号：004", text(oneImage, R.id.tv_order_no));
        assertEquals(View.VISIBLE, oneImage.findViewById(R.id.iv_1).getVisibility());
        assertEquals(View.GONE, oneImage.findViewById(R.id.iv_2).getVisibility());
        assertEquals(View.GONE, oneImage.findViewById(R.id.ll_exception).getVisibility());
        // a row that showed order 023's exception photos, reused for order 004, shows none
        View reused = orders().getView(19, row(0), list.getRefreshableView());
        assertEquals(View.GONE, reused.findViewById(R.id.ll_e_img).getVisibility());
        // order 022: an exception photo without text
        View photoOnly = row(1);
        // Order 022 has an exception photo but no text, so the text line is hidden while the image
        // is shown.
        assertEquals(View.GONE, photoOnly.findViewById(R.id.ll_exception).getVisibility());
        assertEquals(View.VISIBLE, photoOnly.findViewById(R.id.iv_e1).getVisibility());
        // order 021: its income hidden ("0"); order 020: shown, no packing fee
        assertEquals(View.GONE, row(2).findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.tv_price).getVisibility());
        assertEquals(2, ((ViewGroup) row(3).findViewById(R.id.ll_goods)).getChildCount());
    }

    @Test
    public void callRobotAndDeliverPostToastAndReload() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        open("1001");
        waitForRows(20);
        String before = text(row(5), R.id.tv_quhuo_time);
        // Index 5 is order 018. Its pickup-time text is saved first so the reload after delivery
        // can be detected.
        String id = ((com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderResponse.TakeOutOrder) orders().getItem(5)).id;
        activity.callRobot(id);
        TestSupport.waitFor(() -> "呼叫成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A second call for the same order shows the backend's refusal message as the toast.
        activity.callRobot(id);
        TestSupport.waitFor(() -> "已呼叫机器人，请勿重复呼叫".equals(ShadowToast.getTextOfLatestToast()));

        row(5).findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor(() -> "交付成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delivery reloads the list, and the row's pickup-time text changes.
        TestSupport.waitFor(() -> !before.equals(text(row(5), R.id.tv_quhuo_time)));
    }

    @Test
    public void aShopWithoutOrdersShowsNone() throws Exception {
        // Another account and shop 1002, which has no orders. The empty first page switches the
        // mode to PULL_FROM_START and leaves zero rows.
        TestSupport.signIn("agent02", "abc888", "2");
        open("1002");
        TestSupport.waitFor(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(0, orders().getCount());
    }
}
