package com.yy.mobile.util;

import java.util.Collection;

/** Stand-in for the host's emptiness helpers. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
