package com.yy.mobile.util.log;

/** Stand-in for the host's logger under its short name: writes to android.util.Log. */
public final class Log {

    private Log() {
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
