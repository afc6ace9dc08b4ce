/*
 * Checks that orders queued in PrintQueue turn into print-service intents in the order they were
 * added, and that the service then writes matching receipts. Five orders go in, with kinds 0, 0,
 * 0, 2 and 3. The second order gives no intent and the queue goes on, so six intents come out.
 * These are the customer and kitchen copies of each remaining kind-0 order, then one refund slip
 * and one refund-cancel slip. The intents are then fed in turn to one NineSiPrintService, and each
 * receipt is read back through Receipts by its sequence number.
 */
package com.velnora.lewaimai.shop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderDetailsResponse;
import com.velnora.lewaimai.shop.util.PrintQueue;
import com.velnora.lewaimai.shop.util.picutils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintQueueTest {

    @Test
    public void queuedOrdersPrintInTurnAndAFailedFetchMovesOn() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
        // With kitchen auto print on, each kind-0 order yields a kitchen intent right after its
        // customer intent, which is what the expected list of six actions depends on.
        BaseApplication.getAppPreferences().edit().putBoolean("is_auto_print_kitchen", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        PrintQueue queue = PrintQueue.newInstance();
        // With hands the queue the application, so the services it starts are read back from that
        // application's shadow.
        queue.With(app);
        // The last argument is the kind: the expected actions show 0 giving customer and kitchen
        // copies, 2 a refund slip and 3 a refund-cancel slip.
        queue.addOrder("waimai", "9023", "T202612150023", "1", 0);
        // Order 9999, numbered T000, produces no intent; getting exactly six intents proves the
        // queue skipped it and went on to 9019.
        queue.addOrder("waimai", "9999", "T000", "1", 0);
        queue.addOrder("waimai", "9019", "T202612150019", "1", 0);
        queue.addOrder("waimai", "6001", "T202612150017", "1", 2);
        queue.addOrder("waimai", "6002", "T202612150016", "1", 3);

        List<Intent> started = new ArrayList<>();
        // Each poll drains the shadow's started-service queue, so no intent is counted twice while
        // waiting for all six.
        TestSupport.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) started.add(next);
            return started.size() == 6;
        });
        List<String> actions = new ArrayList<>();
        for (Intent intent : started) {
            assertEquals(NineSiPrintService.class.getName(), intent.getComponent().getClassName());
            actions.add(intent.getAction());
        }
        assertEquals(List.of("action_print_Take_Out_Now", "action_print_Take_Out_kitchen_Now", "action_print_Take_Out_Now",
                "action_print_Take_Out_kitchen_Now", "action_print_refund", "action_print_refund_cancel"), actions);
        // The detail passed with the intent carries the short order number 023, not T202612150023,
        // and the receipts below look for that form.
        assertEquals("023", ((GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData) started.get(0).getSerializableExtra("orderRowInfo")).order_num);
        // this order asks for its number as a QR code image
        assertTrue(new File(FileUtils.getSDPATH(app) + "T202612150023_QR.JPEG").length() > 0);

        // the host hands every intent to the one running service at once; its worker takes them in turn
        int first = Receipts.count() + 1;
        NineSiPrintService service = Robolectric.buildIntentService(NineSiPrintService.class).create().get();
        // Start ids 1 to 6 follow the intents' order, so the worker takes them in the order the
        // queue started them.
        for (int i = 0; i < started.size(); i++) service.onStartCommand(started.get(i), 0, i + 1);
        List<String> receipts = new ArrayList<>();
        // Receipt first + i belongs to intent i, because the service numbers its files in the
        // order it writes them.
        for (int i = 0; i < started.size(); i++) receipts.add(Receipts.await(first + i));
        Thread.sleep(300);
        // The pause lets any extra receipt appear; if the count was 4 before, first is 5 and
        // exactly six new files make it 10, which is first + 5.
        assertEquals(first + 5, Receipts.count());

        // Indices 0 and 2 are the customer copies of orders 023 and 019, and i + 1 is each one's
        // kitchen copy.
        for (int i : new int[]{0, 2}) {
            String order = i == 0 ? "023" : "019";
            assertTrue(receipts.get(i), receipts.get(i).startsWith("[x2][centre][bold] 一号店\n[centre] 外卖订单\n"));
            assertTrue(receipts.get(i).contains("订单编号：" + order + "\n"));
            assertTrue(receipts.get(i + 1), receipts.get(i + 1).startsWith("[x2][centre][bold] 后厨单\n"));
            assertTrue(receipts.get(i + 1).contains("订单编号：" + order + "\n"));
            assertTrue(receipts.get(i + 1), receipts.get(i + 1).endsWith("[x2][bold] 备注：不要葱\n"));
        }
        // the order number's QR code on its customer copy only
        assertTrue(receipts.get(0), receipts.get(0).endsWith("[right] 在线支付\n[bitmap 300x300]\n"));
        // Order 019's customer copy ends at the payment line, with no bitmap.
        assertTrue(receipts.get(2), receipts.get(2).endsWith("[right] 在线支付\n"));
        // kitchen lines at the normal size fit the paper's 48 columns
        assertTrue(receipts.get(1), receipts.get(1).contains("\n宫保鸡丁                                 2\n"));
        // Receipts 4 and 5 are the refund and refund-cancel slips, and each repeats the header at
        // double size before its title.
        assertTrue(receipts.get(4), receipts.get(4).startsWith("[x2][centre][bold] 一号店\n[x2][centre][bold] 退款单\n"));
        assertTrue(receipts.get(4).contains("退款原因：商品缺货"));
        assertTrue(receipts.get(4).contains("麻婆豆腐                22.00    1    22.00"));
        assertTrue(receipts.get(5), receipts.get(5).startsWith("[x2][centre][bold] 一号店\n[x2][centre][bold] 取消退款单\n"));
        assertTrue(receipts.get(5).contains("取消时间：2026-12-15 12:25:00"));
    }
}
