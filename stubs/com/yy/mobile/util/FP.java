package com.yy.mobile.util;

/** Stand-in for the host's collection and text helpers under their shrunk names, as the callers use them. */
public final class FP {

    private FP() {
    }

    /** Whether the text is empty (the caller parses it only when it is not). */
    public static boolean ajjy(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
