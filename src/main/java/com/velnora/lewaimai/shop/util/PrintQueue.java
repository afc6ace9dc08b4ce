/*
 * Prints take-out orders and refunds one at a time. Callers add orders to the single shared
 * instance; each order is fetched from the server and then handed to NineSiPrintService as
 * intents. addOrder starts work only when the queue is idle. startPrint polls the next order into
 * now, printOrder posts a form request, and every outcome of that request clears printing and
 * calls startPrint again, so the queue drains one response at a time. With must supply a context
 * before the first order is printed, because the intents and the QR file path use it.
 */
package com.velnora.lewaimai.shop.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.NormalIDOrderNoRequest;
import com.velnora.lewaimai.shop.bean.NormalOrderIDRequest;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderDetailsResponse;
import com.velnora.lewaimai.shop.bean.takeout.RefundDetailResponse;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.service.NineSiPrintService;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.util.picutils.FileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 打印 队列
 */
public class PrintQueue {
    /**
     * Orders waiting to be fetched. The order in progress has already been polled out into now.
     */
    private Queue<TakeOrder> orderQueue = new LinkedList<>();
    /**
     * Set true when an order is polled and cleared when its request finishes. addOrder reads it to
     * decide whether to start the chain.
     */
    private boolean printing=false;
    /**
     * Reset to 1 for each order. Each failure decrements it, and a retry happens only while it
     * stays above zero, so with this starting value the first network failure skips the order.
     */
    private int tryTimes=1;//网络请求尝试次数
    private static PrintQueue printQueue;


    /**
     * 外卖  打印单独的外卖订单
     */
    private void PrintTakeOutOrder(GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo) {

        // The QR image is written before any print intent is started, and only when the flag is
        // exactly the string "1". It encodes order_no at 300 by 300 and is saved under the SD path
        // as the order number plus "_QR.JPEG".
        if("1".equals(orderRowInfo.show_qiangdan_qrcode)){
            //生成订单号二维码图片
            QRCodeUtil.createQRImage2(orderRowInfo.order_no,300,300,null, FileUtils.getSDPATH(mcontext.getApplicationContext()) + orderRowInfo.order_no + "_QR.JPEG");
        }

        //顾客端打印服务
        Intent intentService = new Intent(mcontext, NineSiPrintService.class);
        intentService.setAction("action_print_Take_Out_Now");
        intentService.putExtra("orderRowInfo", orderRowInfo);
        // The customer copy is always sent. The kitchen copy below is a second, separate service
        // start that happens only when the is_auto_print_kitchen preference is true.
        mcontext.startService(intentService);

        if (BaseApplication.getAppPreferences().getBoolean("is_auto_print_kitchen", false)) {
            //后厨的打印
            Intent intent = new Intent(mcontext, NineSiPrintService.class);
            intent.putExtra("orderRowInfo", orderRowInfo);
            intent.setAction("action_print_Take_Out_kitchen_Now");
            mcontext.startService(intent);
        }
    }



    /**
     * 外卖 打印外卖 退单
     *
     * @param reason_type  2 打印退单  3 打印取消退单
     */
    private void PrintTakeOutRefundOrder(RefundDetailResponse.RefundDetail refundDetail, final int reason_type) {

        // Any reason_type other than 2 or 3 sends nothing; printOrder calls this only with those
        // two values.
        if (reason_type == 2) {
            Intent intentService = new Intent(mcontext, NineSiPrintService.class);
            intentService.setAction("action_print_refund");
            intentService.putExtra("orderRowInfo", refundDetail);
            mcontext.startService(intentService);

        } else if (reason_type == 3) {
            Intent intentService = new Intent(mcontext, NineSiPrintService.class);
            intentService.setAction("action_print_refund_cancel");
            intentService.putExtra("orderRowInfo", refundDetail);
            mcontext.startService(intentService);
        }
    }


    /**
     * 外卖订单信息
     */
    private Request getOrderNoRequst(String orderID, String orderNO, final String url, final String requstTag) {
        //灰度升级
        String isGrayUpgrade = BaseApplication.getAppPreferences().getString("is_gray_upgrade", "");

        // Username and password are read from app preferences on every call, so a changed login
        // applies to the next queued order.
        String password = BaseApplication.getAppPreferences().getString("password", "");
        HashMap<String, String> postData = NormalIDOrderNoRequest.NormalIDOrderNoRequest(BaseApplication.getAppPreferences().getString("username", ""), password, url, orderID, orderNO);
        // The fixed isOem and admin_id fields are put after the helper builds its map, so they
        // replace any entries with the same keys.
        postData.put("isOem", "1");
        postData.put("admin_id", "91159");
        String requestLog="{";
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            formBuilder.add(key,value);
            // requestLog only mirrors the form as JSON-like text for logging. Values are not
            // escaped, so the text may not parse as JSON.
            requestLog=requestLog+"\"" +key+"\":\""+ value+"\",";
        }

        if(!TextUtils.isEmpty(requestLog)){
            // This removes the trailing comma left by the loop. For example, fields a=1 and b=2
            // give {"a":"1","b":"2" before the closing brace is added.
            requestLog=requestLog.substring(0,requestLog.length()-1);
        }

        requestLog=requestLog+"}";
        FormBody formBody = formBuilder.build();
        Request request;

        // When the is_gray_upgrade preference is "1", the request also carries the cookie header.
        // Otherwise the two builders produce the same request.
        if ("1".equals(isGrayUpgrade)) {
            // Calling removeHeader before addHeader leaves exactly one User-Agent, the value from
            // getUserAgent. The tag lets the callbacks cancel by the same string.
            request = new Request.Builder()
                    .url(url)
                    .post(formBody).addHeader("cookie", "lwm_gray_tag=rc")
                    .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                    .tag(requstTag)
                    .build();
        } else {
            request = new Request.Builder().url(url)
                    .post(formBody)
                    .tag(requstTag)
                    .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                    .build();
        }
        MyLogUtils.printf(1, "SendRequestToServicer", requestLog);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        return request;
    }

    /**
     * 外卖退单信息
     */
    private Request getOrderNoRefundRequst(String refundID, String orderNO, final String url, final String requstTag) {
        //灰度升级
        String isGrayUpgrade = BaseApplication.getAppPreferences().getString("is_gray_upgrade", "");

        String password = BaseApplication.getAppPreferences().getString("password", "");
        // This works like getOrderNoRequst, except the refund ID goes through NormalOrderIDRequest
        // and orderNO is not passed on.
        HashMap<String, String> postData = NormalOrderIDRequest.NormalOrderIDRequest(BaseApplication.getAppPreferences().getString("username", ""), password, url, refundID);
        postData.put("isOem", "1");
        postData.put("admin_id", "91159");
        String requestLog="{";
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            formBuilder.add(key,value);
            requestLog=requestLog+"\"" +key+"\":\""+ value+"\",";
        }

        if(!TextUtils.isEmpty(requestLog)){
            requestLog=requestLog.substring(0,requestLog.length()-1);
        }

        requestLog=requestLog+"}";
        FormBody formBody = formBuilder.build();
        Request request;

        if ("1".equals(isGrayUpgrade)) {
            request = new Request.Builder()
                    .url(url)
                    .post(formBody).addHeader("cookie", "lwm_gray_tag=rc")
                    .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                    .tag(requstTag)
                    .build();
        } else {
            request = new Request.Builder().url(url)
                    .post(formBody)
                    .tag(requstTag)
                    .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                    .build();
        }
        MyLogUtils.printf(1, "SendRequestToServicer", requestLog);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        return request;
    }

    /**
     * One queued print job. Its fields are set once by the constructor and then read by startPrint
     * and printOrder through now.
     */
    private final class TakeOrder{
        //from waimai:外卖
        private String from;
        //订单id
        private String order_id;
        //订单号
        private String order_no;

        private String order_type;

        /**
         * 2 marks a refund and 3 a refund cancellation; any other value fetches and prints the
         * normal order details.
         */
        private int reason_type;

        private TakeOrder(String from, String order_id, String order_no, String order_type,int reason_type) {
            this.from = from;
            this.order_id = order_id;
            this.order_no = order_no;
            this.order_type=order_type;
            this.reason_type=reason_type;
        }
    }

    /**
     * Lazily creates the single shared instance with double-checked locking on the class, so every
     * caller shares one queue and one printing flag.
     */
    public static PrintQueue newInstance(){
        if(printQueue==null){
            synchronized (PrintQueue.class){
                if(printQueue==null){
                    printQueue=new PrintQueue();
                }
            }
        }
        return printQueue;
    }

    private Context mcontext;

    /**
     * Sets the context used for intents, the QR file path and startService. It must be called
     * before the first order is printed, and a later call replaces the context for all later jobs.
     */
    public void With(Context context){
        mcontext=context;
    }

    //添加打印订单到队列 (synchronized with startPrint, which the network callbacks call)
    public synchronized void addOrder(String from,String orderID,String orderNo,String type,int reason_type){
        TakeOrder takeOrder = new TakeOrder(from, orderID, orderNo, type, reason_type);
        // A new order starts the chain at once only when nothing is queued and nothing is
        // printing. Otherwise it waits until the running callback calls startPrint. For example,
        // if A and B are added quickly, A is polled and fetched while B stays queued until A's
        // response arrives.
        if(orderQueue.size()==0&&!printing){
            orderQueue.offer(takeOrder);
            startPrint();
        }else{
            orderQueue.offer(takeOrder);
        }
    }

    private TakeOrder now;


    //开始打印
    private synchronized void startPrint(){

        //判断队列是否有订单等待打印
        if(orderQueue == null || orderQueue.size() == 0){
            // An empty queue ends the chain with printing cleared, so the next addOrder restarts
            // it.
            printing=false;
            return;
        }

        printing=true;
        tryTimes=1;
        // poll removes the order before its request is sent, so a failed or rejected order is
        // dropped rather than queued again.
        TakeOrder takeOrder = orderQueue.poll();
        now=takeOrder;
        // Only orders whose from is "waimai" are fetched. from must not be null, or equals throws.
        if(takeOrder.from.equals("waimai")){
            printOrder();
        }

    }

    //打印外卖订单
    private void printOrder() {

            // Refund jobs send order_id as the refund ID to the refund-info URL. All other jobs
            // query the order-detail URL with both the ID and the number.
            if ((now.reason_type == 2) || (now.reason_type == 3))//退单
            {
                // The tag is this instance's toString plus a fixed suffix. It is the same for
                // every call, so each cancelTag cancels all of this queue's calls.
                OkhttpUtils.getInstance().getTimeOutClient(15)
                        .newCall(getOrderNoRefundRequst(now.order_id, now.order_no, HttpUrl.refundInfo, PrintQueue.this + ":waitrunnablewaimai"))
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                                // Each failure shows a retry toast and spends one try. At zero the
                                // order is dropped and the next one starts; otherwise printOrder
                                // sends the request again for the same now.
                                tryTimes--;
                                if(tryTimes==0){
                                    OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                    printing=false;
                                    startPrint();
                                }else{
                                    printOrder();
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    String result = response.body().string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    System.out.println("测试装：" + jsonObject.toString());
                                    // Every branch of this callback ends with printing cleared and
                                    // startPrint, so the queue advances whatever the server
                                    // answers, and only errcode 0 prints. now still holds this
                                    // order here, because the next poll happens only after this
                                    // callback reaches startPrint.
                                    if (jsonObject.getInt("errcode") == 0) {
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        Gson gson = new Gson();
                                        RefundDetailResponse refundDetailResponse = gson.fromJson(jsonObject.toString(), RefundDetailResponse.class);
                                        RefundDetailResponse.RefundDetail refundDetail = refundDetailResponse.data;
                                        PrintTakeOutRefundOrder(refundDetail, now.reason_type);
                                        printing=false;
                                        startPrint();
                                    } else if (10003 == jsonObject.getInt("errcode")) {
                                        if (TextUtils.isEmpty(jsonObject.getString("errmsg"))) {
                                            UIUtils.showToastSafe("用户名或密码错误！");
                                        } else {
                                            UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                        }
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        printing=false;
                                        startPrint();
                                    } else {
                                        if (!TextUtils.isEmpty(jsonObject.getString("errmsg"))) UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                        UIUtils.showToastSafe("获取外卖订单详情失败！");
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        printing=false;
                                        startPrint();
                                    }
                                } catch (Exception e) {
                                    // This catches a missing body, non-JSON text, a missing
                                    // errcode or errmsg key, and Gson failures, and each of them
                                    // skips the order.
                                    System.out.println("测试：erro" + e.toString());
                                    UIUtils.showToastSafe("获取外卖订单详情失败！");
                                    OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                    printing=false;
                                    startPrint();
                                }
                            }
                        });
            } else {
                // This follows the same flow as the refund branch, but a successful reply is
                // parsed as order details and printed through PrintTakeOutOrder.
                OkhttpUtils.getInstance().getTimeOutClient(15)
                        .newCall(getOrderNoRequst(now.order_id, now.order_no, HttpUrl.getOrderRowUrl, PrintQueue.this + ":waitrunnablewaimai"))
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");

                                tryTimes--;
                                if(tryTimes==0){
                                    OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                    printing=false;
                                    startPrint();
                                }else{
                                    printOrder();
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    String result = response.body().string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    System.out.println("测试装：" + jsonObject.toString());
                                    if (jsonObject.getInt("errcode") == 0) {
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        Gson gson = new Gson();
                                        GetTakeOutOrderDetailsResponse getTakeOutOrderDetailsResponse = gson.fromJson(jsonObject.toString(), GetTakeOutOrderDetailsResponse.class);
                                        GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo = getTakeOutOrderDetailsResponse.data;
                                        PrintTakeOutOrder(orderRowInfo);
                                        printing=false;
                                        startPrint();
                                    } else if (10003 == jsonObject.getInt("errcode")) {
                                        if (TextUtils.isEmpty(jsonObject.getString("errmsg"))) {
                                            UIUtils.showToastSafe("用户名或密码错误！");
                                        } else {
                                            UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                        }
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        printing=false;
                                        startPrint();
                                    } else {
                                        if (!TextUtils.isEmpty(jsonObject.getString("errmsg"))) UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                        UIUtils.showToastSafe("获取外卖订单详情失败！");
                                        OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                        printing=false;
                                        startPrint();
                                    }
                                } catch (Exception e) {
                                    System.out.println("测试：erro" + e.toString());
                                    UIUtils.showToastSafe("获取外卖订单详情失败！");
                                    OkhttpUtils.getInstance().cancelTag(PrintQueue.this + ":waitrunnablewaimai");
                                    printing=false;
                                    startPrint();
                                }
                            }
                        });
            }
    }


    /**
     * 获取UserAgent
     */
    public String getUserAgent() {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent needs API 17. On older versions, or when the call
        // throws, the http.agent system property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        // The prefix joins the last two segments of the package name without a dot, so a package
        // "x.y.z" gives "Android/yz/1.4.8 " followed by the escaped agent. The package name needs
        // at least two segments.
        String packDot1[] = BaseApplication.getInstance().getPackageName().split("\\.");
        String one = "Android/"+packDot1[packDot1.length-2]+packDot1[packDot1.length-1]+"/1.4.8 ";
        return one+sb.toString();
    }

}
