package com.yy.common.util;

import android.content.Context;

/** Stand-in: the host's app config under its other package; the same context as com.yy.mobile.config.BasicConfig. */
public final class BasicConfig {

    private static final BasicConfig INSTANCE = new BasicConfig();

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return com.yy.mobile.config.BasicConfig.getInstance().getAppContext();
    }

    public Context getContext() {
        return getAppContext();
    }
}
