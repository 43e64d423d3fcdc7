package com.yy.mobile.util.log;

/** Stand-in for the host's logger under another name (Logger does the work). */
public final class AppLog {

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
