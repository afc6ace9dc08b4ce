/*
 * Robolectric tests for two screens reached from an order record, both run as a signed-in shop
 * account. OrderDetailActivity fetches an order using the orderId and take_orderNo extras and
 * fills its text views and item rows once the reply arrives. PhotoActivity3 takes a JSON array
 * string of image URLs plus a starting index, and shows that image with a position label.
 */
package com.velnora.lewaimai.shop.function.takeout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.picutils.PhotoActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The two screens the order records open: the order detail and the image viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOrder() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "9017").putExtra("take_orderNo", "T202612150017")).setup().get();
        // tv_total is filled last, so the test waits on it before reading any field.
        TestSupport.waitFor(() -> text(activity, R.id.tv_total).length() > 0);
        assertEquals("订单编号：017", text(activity, R.id.tv_order_num));
        assertEquals("订单状态：已接单", text(activity, R.id.tv_order_status));
        assertEquals("地址：中山路17号801室", text(activity, R.id.tv_address));
        ViewGroup items = activity.findViewById(R.id.ll_order_items);
        // One child view per ordered item. The second item's tv_number reads "x2".
        assertEquals(2, items.getChildCount());
        assertEquals("x2", ((TextView) items.getChildAt(1).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("合计：￥63.0", text(activity, R.id.tv_total));
        TestSupport.screenshot(activity, "order_detail");

        // Same orderId but an unknown take_orderNo: the lookup depends on both values, and a
        // failed lookup ends in the toast rather than a filled screen.
        Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "9017").putExtra("take_orderNo", "T000")).setup();
        TestSupport.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theViewerShowsTheChosenImageOrThePlaceholder() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        String broken = HttpUrl.BASE + "/img/missing.jpg";
        // The third entry, "x", is not a URL. With ID 1 the viewer opens the second entry, so the
        // one-based label reads "2/3".
        PhotoActivity3 activity = Robolectric.buildActivity(PhotoActivity3.class, new Intent()
                .putExtra("imgs", "[\"" + HttpUrl.BASE + "/img/a.jpg\",\"" + broken + "\",\"x\"]").putExtra("ID", 1)).setup().get();
        assertEquals("2/3", text(activity, R.id.tv_photo_index));
        ImageView photo = activity.findViewById(R.id.iv_photo);
        // The ImageView's tag holds the URL of the image being shown.
        assertEquals(broken, photo.getTag());
        // The missing image cannot load, so the test waits until the view shows the pic_shop_image
        // placeholder resource.
        TestSupport.waitFor(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.mipmap.pic_shop_image);
    }
}
