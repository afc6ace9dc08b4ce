/*
 * Keeps one OkHttp client for the process and posts form requests through it asynchronously. Each
 * request carries two fixed fields plus the given map, and is tagged with its activity's toString
 * so cancelTag can drop it. The answer is read on OkHttp's thread and then handed to the
 * activity's UI thread. There BaseCallBack gets onRequestComplete, followed by one result method
 * chosen by a failed call or by the body's errcode.
 */
package com.velnora.lewaimai.shop.util.networkutils;

import android.app.Activity;
import android.text.TextUtils;

import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.util.MyLogUtils;
import com.velnora.lewaimai.shop.util.UIUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * Posts the signed forms to the backend and hands each answer back on the UI thread.
 */
public class OkhttpUtils {
    /**
     * Created on the first getInstance call and kept for the process, so all requests share one
     * client.
     */
    private static OkhttpUtils instance;
    private final OkHttpClient client;

    private OkhttpUtils() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    public static synchronized OkhttpUtils getInstance() {
        if (instance == null) {
            instance = new OkhttpUtils();
        }
        return instance;
    }

    /** A client sharing this one's pool, with its own connect timeout. */
    public OkHttpClient getTimeOutClient(int seconds) {
        // newBuilder shares the connection pool and dispatcher, so cancelTag still finds these
        // calls; only the connect timeout differs.
        return client.newBuilder().connectTimeout(seconds, TimeUnit.SECONDS).build();
    }

    /** Cancels every queued or running call tagged with the tag. */
    public void cancelTag(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            // Tags are compared with equals, so the activity's toString text matches calls from
            // excuteOnUiThread; a cancelled call reaches onFailure.
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Posts the map as a form and routes the answer by errcode on the activity's UI thread.
     */
    public void excuteOnUiThread(int seconds, Map<String, String> map, final String url, final BaseCallBack callBack,
                                 final int mark, final Activity activity) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The two fixed fields go first, and the map entries follow them.
        formBuilder.add("isOem", "1");
        formBuilder.add("admin_id", "91159");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // FormBody takes no null value, so a null value is sent as an empty field.
            formBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(formBuilder.build()).tag(activity.toString()).build();
        MyLogUtils.printf(1, "SendRequestToServicer", url + " " + map);
        getTimeOutClient(seconds).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onRequestComplete comes first on every path, before the result method.
                        callBack.onRequestComplete();
                        callBack.onRequestError(call, mark, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, not on the UI thread.
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRequestComplete();
                        JSONObject jsonObj;
                        int errcode;
                        try {
                            jsonObj = new JSONObject(body);
                            // A body that isn't JSON, or that lacks a numeric errcode, goes to
                            // requstJsonError with the raw text. The HTTP status isn't checked;
                            // only errcode decides.
                            errcode = jsonObj.getInt("errcode");
                        } catch (Exception e) {
                            callBack.requstJsonError(body, mark, e);
                            return;
                        }
                        String errmsg = jsonObj.optString("errmsg");
                        if (errcode == 0) {
                            callBack.requestSuccess(jsonObj, mark);
                        } else if (errcode == 10003) {
                            // For 10003 the toast shows the response's errmsg, or a fixed message
                            // when errmsg is empty, before requestPassWordError is called.
                            UIUtils.showToastSafe(TextUtils.isEmpty(errmsg) ? "用户名或密码错误！" : errmsg);
                            callBack.requestPassWordError(mark);
                        } else {
                            // Other codes toast errmsg only when it is present:
                            // {"errcode":5,"errmsg":""} reaches requestFailed without a toast.
                            if (!TextUtils.isEmpty(errmsg)) UIUtils.showToastSafe(errmsg);
                            callBack.requestFailed(jsonObj, mark);
                        }
                    }
                });
            }
        });
    }
}
