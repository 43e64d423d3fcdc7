package com.yy.mobile.util;

import java.util.Collection;

/** Stand-in for the host's list helper. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
