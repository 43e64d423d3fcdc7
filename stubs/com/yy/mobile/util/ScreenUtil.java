package com.yy.mobile.util;

import android.content.res.Resources;

/** Stand-in for the host's other screen helper. */
public final class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The pixels of a length in dp. */
    public float dim2Px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
