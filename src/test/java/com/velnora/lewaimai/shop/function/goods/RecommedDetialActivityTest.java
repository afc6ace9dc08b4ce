/*
 * Exercises RecommedDetialActivity's list of recommended goods for shop 1001: pinning a row to the
 * top, dragging it, toggling its flags and shelf state, removing it and editing it. Each action
 * saves to the backend and is followed by a reload of the list. The RecyclerView has no real
 * window to size it, so layout() measures and places it by hand after every reload; row() depends
 * on this to find view holders. Reloads are detected by an AdapterDataObserver counting onChanged
 * calls, so each step waits for the reload instead of sleeping.
 */
package com.velnora.lewaimai.shop.function.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommedDetialActivityTest {
    private RecommedDetialActivity activity;

    /**
     * Signs in again and rebuilds the activity, so calling it a second time reloads the list from
     * the backend.
     */
    private RecommedDetialActivity open() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        activity = Robolectric.buildActivity(RecommedDetialActivity.class, new Intent().putExtra("shopid", "1001")).setup().get();
        TestSupport.waitFor(() -> activity.rv.getAdapter().getItemCount() > 0);
        layout();
        return activity;
    }

    /**
     * A height of 4000 pixels gives every row a view holder. Otherwise
     * findViewHolderForAdapterPosition returns null for rows past the visible height.
     */
    private void layout() {
        activity.rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Only the bottom edge changes; the list keeps its left, top and right edges.
        activity.rv.layout(activity.rv.getLeft(), activity.rv.getTop(), activity.rv.getRight(), activity.rv.getTop() + 4000);
    }

    private RecommedDetialActivity.SelecAdapter adapter() {
        return (RecommedDetialActivity.SelecAdapter) activity.rv.getAdapter();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Goods ids in the order the adapter shows them.
        for (int i = 0; i < adapter().getItemCount(); i++) ids.add(adapter().getItem(i).goods_id);
        return ids;
    }

    private View row(int position) {
        // Throws a NullPointerException if the row has no view holder, which is why layout() runs
        // after every reload.
        return activity.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row's view and waits for the save and the reload that follows it. */
    private void tapAndReload(View view) throws Exception {
        // A new counter and observer for each call, so only onChanged calls after this tap are
        // counted. onChanged covers whole-data refreshes, not item-range notifications.
        int[] reloads = {0};
        activity.rv.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        int before = reloads[0];
        view.performClick();
        TestSupport.waitFor(() -> reloads[0] > before);
        // The reload replaces the view holders, so the list is laid out again before rows are
        // read.
        layout();
    }

    @Test
    public void reorderFlagShelfAndRemoveAreSaved() throws Exception {
        open();
        List<String> start = ids();
        // At least five items are needed for the pin, drag and removal steps below.
        assertTrue(start.size() >= 5);
        // pin the third row to the top
        tapAndReload(row(2).findViewById(R.id.iv_zhiding));
        // Pinning moves the third row to the top and shifts the two above it down: [a, b, c, …]
        // becomes [c, a, b, …].
        assertEquals(Arrays.asList(start.get(2), start.get(0), start.get(1)), ids().subList(0, 3));
        // tv_sort shows the row's position counted from 1.
        assertEquals("1", ((TextView) row(0).findViewById(R.id.tv_sort)).getText().toString());

        // drag the first row by its handle below the second
        List<String> before = ids();
        View handle = row(0).findViewById(R.id.iv_tuodong);
        // The touch point is 5 pixels inside the drag handle. x adds the offset of the handle's
        // parent because the handle sits inside a nested container within the row.
        float y = row(0).getTop() + handle.getTop() + 5;
        int[] reloads = {0};
        activity.rv.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        float x = row(0).getLeft() + ((View) handle.getParent()).getLeft() + handle.getLeft() + 5;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.rv.dispatchTouchEvent(down);
        // Ten moves of 0.15 row heights each carry the finger 1.5 rows down. Idling 16 ms after
        // each move lets the drag's main-looper work run between moves.
        for (int step = 1; step <= 10; step++) {
            activity.rv.dispatchTouchEvent(MotionEvent.obtain(0, step * 16, MotionEvent.ACTION_MOVE, x, y + step * row(0).getHeight() * 0.15f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Releasing at 1.5 row heights drops the row past the second row, so the first two rows
        // swap places.
        activity.rv.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + row(0).getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drag counts as finished only after two onChanged calls, one more than a single
        // refresh produces.
        TestSupport.waitFor(() -> reloads[0] > 1);
        layout();
        assertEquals(Arrays.asList(before.get(1), before.get(0)), ids().subList(0, 2));

        // the three flags
        String firstId = ids().get(0);
        String pinned = adapter().getItem(0).top_sort;
        String commend = adapter().getItem(0).is_commend_shop;
        // Each of the three flag taps saves and reloads on its own. The first row stays first, and
        // top_sort and is_commend_shop each flip between "0" and "1".
        tapAndReload(row(0).findViewById(R.id.ll_guding));
        tapAndReload(row(0).findViewById(R.id.ll_xuangou));
        tapAndReload(row(0).findViewById(R.id.ll_shop_list));
        assertEquals(firstId, ids().get(0));
        assertEquals("1".equals(pinned) ? "0" : "1", adapter().getItem(0).top_sort);
        assertEquals("1".equals(commend) ? "0" : "1", adapter().getItem(0).is_commend_shop);

        // shelf off and on again
        TextView shelf = row(1).findViewById(R.id.tv_shangjia);
        String shown = shelf.getText().toString();
        tapAndReload(shelf);
        // The shelf button's label flips between the two states after the reload.
        assertEquals("上架".equals(shown) ? "下架" : "上架", ((TextView) row(1).findViewById(R.id.tv_shangjia)).getText().toString());
        TestSupport.screenshot(activity, "recommend_list");

        // remove rows down to three; a fourth removal is refused and nothing is sent
        while (ids().size() > 3) {
            String removed = ids().get(1);
            row(1).findViewById(R.id.ll_delete).performClick();
            tapAndReload(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_two));
            assertFalse(ids().contains(removed));
        }
        List<String> kept = ids();
        // With three rows left, the confirmed removal is refused by a toast and no reload happens.
        // The local list and the list reopened from the backend both still hold the same three
        // rows.
        row(1).findViewById(R.id.ll_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_two).performClick();
        assertEquals("请推荐3-20个商品！", ShadowToast.getTextOfLatestToast());
        layout();
        assertEquals(kept, ids());
        open();
        assertEquals(kept, ids());
    }

    @Test
    public void editOpensTheEditScreenAndTheChangeShowsOnReload() throws Exception {
        open();
        String goodsId = ids().get(0);
        row(0).findViewById(R.id.tv_edit).performClick();
        // The edit tap starts EditGoodsActivity2. The test builds that activity itself from the
        // captured intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGoodsActivity2.class.getName(), edit.getComponent().getClassName());
        EditGoodsActivity2 editor = Robolectric.buildActivity(EditGoodsActivity2.class, edit).setup().get();
        EditText name = editor.findViewById(R.id.et_goods_name);
        // The editor fills the name field only after its own load, so the test waits for that
        // first.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals(adapter().getItem(0).goods_name, name.getText().toString());

        // An empty name is refused by a toast, and the editor stays open.
        name.setText("");
        editor.findViewById(R.id.btn_goods_save).performClick();
        TestSupport.waitFor(() -> "商品名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        name.setText("招牌小炒肉");
        ((EditText) editor.findViewById(R.id.et_goods_price)).setText("26.5");
        ((EditText) editor.findViewById(R.id.et_goods_stock)).setText("8");
        TestSupport.screenshot(editor, "edit_goods");
        editor.findViewById(R.id.btn_goods_save).performClick();
        TestSupport.waitFor(editor::isFinishing);

        // The list is reloaded from the backend, and the row is found by goods id because its
        // position is not assumed.
        open();
        int at = ids().indexOf(goodsId);
        assertEquals("招牌小炒肉", ((TextView) row(at).findViewById(R.id.name)).getText().toString());
        // The price is shown with a "￥" prefix in front of the saved value.
        assertEquals("￥26.5", ((TextView) row(at).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("8", ((TextView) row(at).findViewById(R.id.tv_stock)).getText().toString());
    }
}
