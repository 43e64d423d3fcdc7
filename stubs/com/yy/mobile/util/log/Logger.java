package com.yy.mobile.util.log;

import android.util.Log;

/** Stand-in for the host's logger: each call writes one line to android.util.Log under its tag. */
public final class Logger {

    private Logger() {
    }

    /** Where the host's log files go. */
    public static String getLogPath() {
        return System.getProperty("java.io.tmpdir");
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void infoFormat(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
