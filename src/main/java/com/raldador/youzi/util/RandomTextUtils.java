/*
 * Builds random strings of a given length from either a digit alphabet or an ASCII letter
 * alphabet, sharing one Random instance.
 */
package com.raldador.youzi.util;

import java.util.Random;

/**
 * Random strings, e.g. for made-up user names.
 */
public class RandomTextUtils {

    private static final String NUMERIC = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    public static String randomNumeric(int count) {
        return random(NUMERIC, count);
    }

    public static String randomLetters(int count) {
        return random(LETTERS, count);
    }

    private static String random(String chars, int count) {
        StringBuilder builder = new StringBuilder(count);
        // Each position is drawn uniformly and independently, so characters may repeat; count 0
        // yields "" and a negative count fails in the StringBuilder constructor.
        for (int i = 0; i < count; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
