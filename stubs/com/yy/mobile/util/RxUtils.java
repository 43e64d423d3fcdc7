package com.yy.mobile.util;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Stand-in for the host's Rx helper. */
public final class RxUtils {

    private RxUtils() {
    }

    public static Consumer<Throwable> errorConsumer(String tag) {
        return throwable -> Log.e(tag, "error", throwable);
    }
}
