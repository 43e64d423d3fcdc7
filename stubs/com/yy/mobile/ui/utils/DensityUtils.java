package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the host's dp helper. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
