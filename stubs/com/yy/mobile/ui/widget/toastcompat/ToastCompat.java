package com.yy.mobile.ui.widget.toastcompat;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the host's toast helper, handing on to android.widget.Toast. */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
