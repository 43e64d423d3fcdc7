package com.yy.peiwan.util;

/** Stand-in for the host's string helper. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The number a text holds; 0 for none or a text that is no number. */
    public static long safeParseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
