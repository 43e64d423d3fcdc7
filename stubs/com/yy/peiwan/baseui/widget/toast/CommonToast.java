package com.yy.peiwan.baseui.widget.toast;

import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

/** Stand-in for the host's toast, handing on to android.widget.Toast. */
public final class CommonToast {

    private CommonToast() {
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), text, duration).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(String text, int duration) {
        show(text, duration);
    }
}
