/*
 * Builds strings of the given length from 62 letters and digits drawn with SecureRandom; five
 * characters give 62^5, about 916 million, values.
 */
package com.velnora.lewaimai.shop.util;

import java.security.SecureRandom;

/** Random nonces for the signed requests. */
public class StringRandom {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        // A length of zero or a negative length gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
