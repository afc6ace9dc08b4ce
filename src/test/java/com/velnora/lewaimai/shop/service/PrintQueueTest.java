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
        BaseApplication.getAppPreferences().edit().putBoolean("is_auto_print_kitchen", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        PrintQueue queue = PrintQueue.newInstance();
        queue.With(app);
        queue.addOrder("waimai", "9023", "T202612150023", "1", 0);
        queue.addOrder("waimai", "9999", "T000", "1", 0);
        queue.addOrder("waimai", "6001", "T202612150017", "1", 2);
        queue.addOrder("waimai", "6002", "T202612150016", "1", 3);

        List<Intent> started = new ArrayList<>();
        TestSupport.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) started.add(next);
            return started.size() == 4;
        });
        List<String> actions = new ArrayList<>();
        for (Intent intent : started) {
            assertEquals(NineSiPrintService.class.getName(), intent.getComponent().getClassName());
            actions.add(intent.getAction());
        }
        assertEquals(List.of("action_print_Take_Out_Now", "action_print_Take_Out_kitchen_Now", "action_print_refund",
                "action_print_refund_cancel"), actions);
        assertEquals("023", ((GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData) started.get(0).getSerializableExtra("orderRowInfo")).order_num);
        // this order asks for its number as a QR code image
        assertTrue(new File(FileUtils.getSDPATH(app) + "T202612150023_QR.JPEG").length() > 0);

        // the host runs the service for each: customer, kitchen, refund, refund cancelled
        int first = Receipts.count() + 1;
        List<String> receipts = new ArrayList<>();
        for (Intent intent : started) {
            Robolectric.buildIntentService(NineSiPrintService.class, intent).create().handleIntent();
            receipts.add(Receipts.await(first + receipts.size()));
        }
        assertTrue(receipts.get(0), receipts.get(0).contains("订单编号：023"));
        assertTrue(receipts.get(1), receipts.get(1).startsWith("[x2][centre][bold] 后厨单\n"));
        assertTrue(receipts.get(2), receipts.get(2).contains("[x2][centre][bold] 退款单\n"));
        assertTrue(receipts.get(2).contains("退款原因：商品缺货"));
        assertTrue(receipts.get(2).contains("麻婆豆腐                22.00    1    22.00"));
        assertTrue(receipts.get(3), receipts.get(3).contains("[x2][centre][bold] 取消退款单\n"));
        assertTrue(receipts.get(3).contains("取消时间：2026-12-15 12:25:00"));
    }
}
