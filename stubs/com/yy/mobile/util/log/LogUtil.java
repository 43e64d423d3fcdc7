package com.yy.mobile.util.log;

/** Stand-in for the host's logger under another name (Logger does the work). */
public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }
}
