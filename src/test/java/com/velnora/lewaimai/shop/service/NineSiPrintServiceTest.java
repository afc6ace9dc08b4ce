/*
 * Robolectric tests for NineSiPrintService, an IntentService whose intent action picks the kind of
 * receipt to print. The Receipts helper counts the receipts produced and waits for the nth one,
 * returning its text with layout markers such as [x2], [centre], [bold], [right] and [bitmap WxH].
 * send() runs one intent directly on the service. print() notes the next receipt number before
 * sending, so it returns the receipt made by that call. Every test runs signed in as the same shop
 * account.
 */
package com.velnora.lewaimai.shop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.TestSupport;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.GetIntegralDetailResponse;
import com.velnora.lewaimai.shop.bean.errand.ErrandOrderDetailResponse;
import com.velnora.lewaimai.shop.bean.groupby.GroupByDetailResponse;
import com.velnora.lewaimai.shop.bean.groupby.VerifyGroupByCardResponse;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderDetailsResponse;
import com.velnora.lewaimai.shop.util.QRCodeUtil;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.picutils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class NineSiPrintServiceTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("shop01", "123456", "1");
    }

    private static void send(Intent intent) {
        // create() then handleIntent() runs the service's handler for this one intent on the test
        // thread. No service start is queued.
        Robolectric.buildIntentService(NineSiPrintService.class, intent).create().handleIntent();
    }

    private static String print(String action, Serializable info) throws Exception {
        // The number is taken before sending, so await returns this call's receipt and not an
        // earlier one.
        int n = Receipts.count() + 1;
        Intent intent = new Intent(action);
        // The errand action reads its bean from errand_detailInfo and every other action from
        // orderRowInfo. A null info sends no extra, as the test print needs.
        if (info != null) intent.putExtra(action.equals("action_print_errand_order") ? "errand_detailInfo" : "orderRowInfo", info);
        send(intent);
        return Receipts.await(n);
    }

    @Test
    public void aTakeOutOrderIsFetchedByIdAndPrinted() throws Exception {
        int n = Receipts.count() + 1;
        // This action carries only an id and number, so the service fetches the order before
        // printing. The phone line prints the order's number and then a masked number on the next
        // line.
        send(new Intent("action_print_Take_Out").putExtra("order_id", "9023").putExtra("take_orderNo", "T202612150023"));
        String receipt = Receipts.await(n);
        assertTrue(receipt, receipt.contains("订单编号：023"));
        assertTrue(receipt.contains("电话：17000001234\n      138****0022"));
        assertTrue(receipt.contains("首单减免：3.0元"));
        assertTrue(receipt.contains("共3份,合计："));

        // an order the stand-in does not know prints nothing
        send(new Intent("action_print_Take_Out").putExtra("order_id", "9999").putExtra("take_orderNo", ""));
        TestSupport.waitFor(() -> "获取外卖订单详情失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The pause gives any late receipt time to appear, so the unchanged count shows that
        // nothing was printed.
        Thread.sleep(300);
        assertEquals(n, Receipts.count());

        // a quantity that is no whole number is told, and the half-filled receipt is dropped
        int toasts = ShadowToast.shownToastCount();
        send(new Intent("action_print_Take_Out").putExtra("order_id", "9026").putExtra("take_orderNo", ""));
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("获取外卖订单详情失败！", ShadowToast.getTextOfLatestToast());
        // The next receipt equals the bare test receipt. So the dropped half-filled receipt left
        // no text behind and did not raise the count.
        assertEquals("[x2][centre][bold] 速达测试\n[centre] 测试\n------------------------------------------------\n测试：test\n",
                print("action_print_test", null));
    }

    @Test
    public void everyActionPrintsItsReceipt() throws Exception {
        // The _Now action receives the order bean that Receipts.seed returns for id 9019, so no
        // fetch happens.
        GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData order =
                Receipts.seed("takeout_orders", "id", "9019", GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.class);
        String takeOut = print("action_print_Take_Out_Now", order);
        assertTrue(takeOut, takeOut.startsWith("[x2][centre][bold] 一号店\n[centre] 外卖订单\n订单来源：0\n"));
        // Column header for priced orders: name, unit price, quantity, amount.
        assertTrue(takeOut.contains("商品                         单价   数量   金额"));
        assertTrue(takeOut.contains("宫保鸡丁                18.00    1    18.00"));
        assertTrue(takeOut.contains("[right] 共1份,合计：21.00元"));
        assertTrue(takeOut.contains("餐具:2份"));
        assertTrue(takeOut.endsWith("[right] 在线支付\n"));

        ErrandOrderDetailResponse.getErrandOrderDetailsData errand =
                Receipts.seed("errand_orders", "errand_order_id", "702", ErrandOrderDetailResponse.getErrandOrderDetailsData.class);
        String errandReceipt = print("action_print_errand_order", errand);
        assertTrue(errandReceipt, errandReceipt.contains("[x2][bold] 订单编号：PAY0000000702"));
        assertTrue(errandReceipt.contains("[right] 总价：10.00元"));

        GetIntegralDetailResponse.GetIntegralDetailsData integral = new Gson().fromJson("{\"name\":\"王五\",\"phone\":\"13600000000\","
                + "\"address\":\"东风路2号\",\"init_time\":\"2026-12-15 10:00\",\"memo\":\"\",\"total_point\":\"350\",\"order_item\":["
                + "{\"prize_name\":\"保温杯\",\"quantity\":\"3\",\"prize_point\":50},{\"prize_name\":\"雨伞\",\"quantity\":\"1\",\"prize_point\":200}]}",
                GetIntegralDetailResponse.GetIntegralDetailsData.class);
        String integralReceipt = print("action_print_Integral", integral);
        // The line amount is quantity times points: 3 × 50 = 150. The footer adds up 3 + 1 = 4
        // items and prints total_point, 350.
        assertTrue(integralReceipt, integralReceipt.contains("保温杯                      3            150"));
        assertTrue(integralReceipt.contains("共4份,消耗总积分：350分"));

        VerifyGroupByCardResponse.VerifyGroupByCard verify = new Gson().fromJson("{\"brand_name\":\"好味\",\"shop_name\":\"一号店\","
                + "\"trade_no\":\"TG123\",\"food_name\":\"双人餐\",\"tuangouprice\":\"59\",\"customer_phone\":\"13812345678\"}",
                VerifyGroupByCardResponse.VerifyGroupByCard.class);
        String verifyReceipt = print("action_print_tuangou", verify);
        // An 11-digit verify phone keeps its first three and last two digits.
        assertTrue(verifyReceipt, verifyReceipt.contains("验证手机号：138******78"));
        assertTrue(verifyReceipt.contains("团购价：59"));

        GroupByDetailResponse.GroupByDetailInfo detail = new Gson().fromJson("{\"brand_name\":\"好味\",\"use_shop_name\":\"二号店\","
                + "\"trade_no\":\"TG456\",\"price\":\"39\",\"phone\":\"12345\"}", GroupByDetailResponse.GroupByDetailInfo.class);
        String detailReceipt = print("action_print_tuangou_detail", detail);
        assertTrue(detailReceipt, detailReceipt.contains("好味：二号店"));
        // The short phone 12345 is printed unmasked.
        assertTrue(detailReceipt.contains("验证手机号：12345"));

        String test = print("action_print_test", null);
        assertEquals("[x2][centre][bold] 速达测试\n[centre] 测试\n------------------------------------------------\n测试：test\n", test);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding, as on a device
    public void withAShopLinkEveryReceiptEndsWithItsQrCode() throws Exception {
        // commit() writes synchronously, so the service sees print_urllink when it runs.
        BaseApplication.getAppPreferences().edit().putString("print_urllink", "http://127.0.0.1/shop/1001").commit();
        // Writes the QR image to the file under the app's SD path. With a link stored, each
        // receipt gains a trailing 300x300 bitmap marker after its normal last line.
        QRCodeUtil.createQRImage2("http://127.0.0.1/shop/1001", 200, 200, null,
                FileUtils.getSDPATH(RuntimeEnvironment.getApplication()) + "QR.JPEG");
        String test = print("action_print_test", null);
        assertTrue(test, test.endsWith("测试：test\n[bitmap 300x300]\n"));
        GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData order =
                Receipts.seed("takeout_orders", "id", "9019", GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.class);
        String takeOut = print("action_print_Take_Out_Now", order);
        assertTrue(takeOut, takeOut.endsWith("[right] 在线支付\n[bitmap 300x300]\n"));
    }

    @Test
    public void unpricedOrdersAndKitchenTicketsShowNoPrices() throws Exception {
        GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData order =
                Receipts.seed("takeout_orders", "id", "9005", GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.class);
        // Order 9005 prints with a header that has only a quantity column and no total. Its
        // kitchen ticket uses its own title and has no currency amounts.
        String unpriced = print("action_print_Take_Out_Now", order);
        assertTrue(unpriced, unpriced.contains("商品                                       数量"));
        assertTrue(!unpriced.contains("合计"));
        String kitchen = print("action_print_Take_Out_kitchen_Now", order);
        assertTrue(kitchen, kitchen.startsWith("[x2][centre][bold] 后厨单\n"));
        assertTrue(!kitchen.contains("元"));
    }

    @Test
    public void columnsAndMasksFollowTheNameAndNumberLengths() {
        // formatLine pads the quantity to six columns and right-aligns the amount in seven ("
        // 18.00", " 200.00").
        assertEquals("饭" + " 18.00 " + "   1  " + "  18.00", NineSiPrintService.formatLine("饭", "18.00", "1", "18.00"));
        assertEquals("米饭" + "                       " + "  2.00 " + "   2  " + "   4.00",
                NineSiPrintService.formatLine("米饭", "2.00", "2", "4.00"));
        assertEquals("宫保鸡丁鸡丁" + "       " + " 100.00 " + "   10 " + " 200.00",
                NineSiPrintService.formatLine("宫保鸡丁鸡丁", "100.00", "10", "200.00"));
        // A nine-character name takes a line of its own, and the figures follow on the next line
        // after 31 spaces.
        assertEquals("超大份宫保鸡丁套餐\n                               " + " 18.00 " + "   1  " + "  18.00",
                NineSiPrintService.formatLine("超大份宫保鸡丁套餐", "18.00", "1", "18.00"));
        // getPhone keeps the first three and last four digits of an 11-digit number and returns a
        // shorter number unchanged.
        assertEquals("138****5678", UIUtils.getPhone("13812345678"));
        assertEquals("12345", UIUtils.getPhone("12345"));
    }
}
