/*
 * Confirms a take-out order automatically in the background. onHandleIntent runs on the
 * IntentService worker thread and handles one intent at a time, which is why a blocking OkHttp
 * call is allowed here. It ignores intents without the action_Take_Out_Sure action, builds a form
 * from the saved login and the order id, and posts it through a client from getTimeOutClient. It
 * then shows a toast with either the success text or the server's errmsg.
 */
package com.velnora.lewaimai.shop.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.NormalOrderIDRequest;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.MyLogUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * action_Take_Out_Sure: confirms the take-out order (extra order_id) with the backend.
 */
public class AutoSureService extends IntentService {

    public AutoSureService() {
        super("AutoSureService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"action_Take_Out_Sure".equals(intent.getAction())) {
            return;
        }
        SharedPreferences prefs = BaseApplication.getAppPreferences();
        HashMap<String, String> map = NormalOrderIDRequest.NormalOrderIDRequest(prefs.getString("username", ""),
                prefs.getString("password", ""), HttpUrl.takeOutSureUrl, intent.getStringExtra("order_id"));
        // The two fixed fields go first and the request map's entries follow them.
        // FormBody.Builder appends repeated keys rather than replacing them.
        FormBody.Builder form = new FormBody.Builder().add("isOem", "1").add("admin_id", "91159");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(HttpUrl.takeOutSureUrl).post(form.build()).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = OkhttpUtils.getInstance().getTimeOutClient(15).newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            // errcode 0 means success, and any other code shows the server's errmsg. A missing
            // errcode throws and ends up in the catch block.
            if (answer.getInt("errcode") == 0) {
                UIUtils.showToastSafe("已自动接单");
            } else {
                UIUtils.showToastSafe(answer.optString("errmsg"));
            }
        } catch (Exception e) {
            MyLogUtils.printf(4, "AutoSureService", "confirm failed: " + e);
            UIUtils.showToastSafe("自动接单失败，请检查网络");
        }
    }
}
