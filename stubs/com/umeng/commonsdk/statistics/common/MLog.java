package com.umeng.commonsdk.statistics.common;

import android.util.Log;

/** Stand-in for the statistics SDK's logger (the code uses it as a logger): writes to android.util.Log. */
public final class MLog {

    private MLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
