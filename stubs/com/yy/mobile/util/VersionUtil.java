package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the host's version helper: the app's version as its package gives it. */
public final class VersionUtil {

    private VersionUtil() {
    }

    public static Ver getLocalVer(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return new Ver(name == null ? "" : name);
        } catch (PackageManager.NameNotFoundException e) {
            return new Ver("");
        }
    }

    public static final class Ver {

        private final String versionName;

        Ver(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
