package com.velnora.lewaimai.shop.base;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * What a screen hears of one request; the mark tells its requests apart.
 */
public abstract class BaseCallBack {
    /** errcode 0 */
    public abstract void requestSuccess(JSONObject jsonObj, int mark);

    /** any other errcode */
    public abstract void requestFailed(JSONObject jsonObj, int mark);

    /** errcode 10003: the password no longer signs */
    public abstract void requestPassWordError(int mark);

    /** the request did not reach the server */
    public abstract void onRequestError(Call call, int mark, Exception e);

    /** the answer is no JSON */
    public abstract void requstJsonError(Object string, int mark, Exception e);

    /** every answer or failure, before the routed callback */
    public void onRequestComplete() {
    }
}
