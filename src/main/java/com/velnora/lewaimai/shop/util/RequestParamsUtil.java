/*
 * Turns request parameters into the fields that are sent. Every entry except username and password
 * becomes a "key=value" string in the list given to NewSign, the url among them. Everything except
 * the url is sent. The password goes only to NewSign and is never put in the sent map, which also
 * gains a 5-character nonce, the seconds timestamp, the username and the sign.
 */
package com.velnora.lewaimai.shop.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Turns a map of username, password, url and parameters into the signed form that is sent. */
public class RequestParamsUtil {
    public static HashMap<String, String> GetRequestMap(Map<String, String> params) {
        String username = params.get("username");
        String password = params.get("password");
        String rand = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();
        HashMap<String, String> map = new HashMap<String, String>();
        // Entries reach the list in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.equals("username") || key.equals("password")) {
                continue;
            }
            list.add(key + "=" + entry.getValue());
            if (!key.equals("url")) {
                map.put(key, entry.getValue());
            }
        }
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list);
        // These four are put last, so they replace any entry of the same name from params.
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        return map;
    }

    /** The same, from the account, the url and the parameters given as key, value, key, value... */
    public static HashMap<String, String> GetRequestMap(String username, String password, String url, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", url);
        // Pairs by position: ("page", "1", "size", "20") adds page=1 and size=20; an odd count
        // reads past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return GetRequestMap(params);
    }
}
