package com.yy.mobile.config;

import android.content.Context;

/** Stand-in for the host's app config: the application context that the host sets at start. */
public final class BasicConfig {

    private static final BasicConfig INSTANCE = new BasicConfig();

    private Context appContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
