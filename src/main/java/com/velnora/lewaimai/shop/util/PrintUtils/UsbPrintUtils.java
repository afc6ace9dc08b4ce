/*
 * Counts the width of text in receipt columns.
 */
package com.velnora.lewaimai.shop.util.PrintUtils;

/** Receipt text measures. */
public class UsbPrintUtils {
    /** The printed width of a text: an ASCII character counts one, any other (Chinese) two. */
    public static int blength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // "ab中" gives 1 + 1 + 2 = 4; null gives 0, and each half of a surrogate pair counts 2.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
