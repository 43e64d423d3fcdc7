package com.yy.mobile.util;

/** Stand-in for the host's number helper. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the text, or 0 when it is none. */
    public static double safeParseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
