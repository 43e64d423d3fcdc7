package com.yy.mobile.ui.widget.toastcompat;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the host's toast under its other name; the same toast as ToastCompat. */
public final class YyToast {

    private YyToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return ToastCompat.makeText(context, text, duration);
    }
}
