package com.yy.mobile.util.log;

import android.util.Log;

/**
 * Stand-in for the host's logger: each call writes one line to android.util.Log under its tag
 * (Robolectric's ShadowLog keeps the lines, and the start prints them). The obfuscated names stay as
 * the callers write them.
 */
public class MLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void alju(String tag, String msg) {
        Log.d(tag, msg);
    }
}
