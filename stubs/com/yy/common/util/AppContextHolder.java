package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

/** Stand-in: the host's application context under its other holder's name (BasicConfig keeps it). */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
