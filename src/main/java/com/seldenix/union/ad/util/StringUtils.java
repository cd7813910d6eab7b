/*
 * True for null or zero-length text; whitespace-only text counts as not empty.
 */
package com.seldenix.union.ad.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
