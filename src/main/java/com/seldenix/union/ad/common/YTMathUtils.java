/*
 * Compares floats to precision decimal places by scaling and truncating; with precision 2, 1.234
 * and 1.239 both become 123 and compare equal.
 */
package com.seldenix.union.ad.common;

public class YTMathUtils {
    public static int compareFloat(float f1, float f2, int precision) {
        int factor = (int) Math.pow(10, precision);
        int i1 = (int) (f1 * factor);
        int i2 = (int) (f2 * factor);
        return Integer.compare(i1, i2);
    }
}
