package com.yyproto.util;

import java.util.Collection;

/** Stand-in for the host protocol library's emptiness checks. */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
