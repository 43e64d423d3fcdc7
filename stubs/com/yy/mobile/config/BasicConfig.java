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

    /** Whether the host app is a debug build (its application's debuggable flag). */
    public boolean isDebuggable() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
