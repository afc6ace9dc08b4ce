/*
 * Checks for null or zero length; spaces count as content.
 */
package com.velnora.lewaimai.shop.util;

/** Text checks. */
public class StringUtils {
    /** null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
