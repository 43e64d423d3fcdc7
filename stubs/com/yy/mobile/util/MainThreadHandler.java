package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host's main-thread handler. */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
