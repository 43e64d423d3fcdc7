package com.yy.peiwan.util;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the host's dp helper under its other name. */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density + 0.5f);
    }
}
