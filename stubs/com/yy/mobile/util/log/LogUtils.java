package com.yy.mobile.util.log;

import android.util.Log;

/** Stand-in for the host's other logger: each call writes one line to android.util.Log. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printThrowable(Object owner, Throwable throwable) {
        Log.e(String.valueOf(owner), "error", throwable);
    }
}
