/*
 * Gives a new random UUID string on each call, in the standard 36-character form.
 */
package com.seldenix.union.ad.common;

import java.util.UUID;

public class YTCommonUtils {
    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }
}
