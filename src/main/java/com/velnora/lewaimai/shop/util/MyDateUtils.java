/*
 * Integer division drops the milliseconds: 12345 ms gives "12".
 */
package com.velnora.lewaimai.shop.util;

/** Times as the backend reads them. */
public class MyDateUtils {
    /** Now, in seconds since 1970. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
