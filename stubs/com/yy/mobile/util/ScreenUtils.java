package com.yy.mobile.util;

import android.app.Activity;
import android.content.res.Resources;

/** Stand-in for the host's screen helper. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return (activity == null ? Resources.getSystem() : activity.getResources()).getDisplayMetrics().widthPixels;
    }
}
