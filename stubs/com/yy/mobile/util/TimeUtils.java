package com.yy.mobile.util;

import java.util.Locale;

/** Stand-in for the host's time helper. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A time of the host's protocol (an unsigned 32-bit count) as a long. */
    public static long toLongTime(int time) {
        return time & 0xFFFFFFFFL;
    }

    /** The pattern with "min" and "sec" replaced by the two-digit minutes and seconds of the time. */
    public static String formatTime(long millis, String pattern) {
        long seconds = Math.max(0, millis / 1000);
        return pattern.replace("min", String.format(Locale.US, "%02d", seconds / 60))
                .replace("sec", String.format(Locale.US, "%02d", seconds % 60));
    }
}
