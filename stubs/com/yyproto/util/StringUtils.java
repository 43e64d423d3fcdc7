package com.yyproto.util;

/** Stand-in for the host protocol library's string helper. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
