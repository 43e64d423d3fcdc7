package com.yy.mobile.ylink.bridge;

import com.yy.host.HostNavigation;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

/** Stand-in for the host's API registry: the host's APIs are its stand-ins. */
public final class CoreApiManager {

    private static final CoreApiManager INSTANCE = new CoreApiManager();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApi(Class<T> type) {
        if (type == NavigationUtilApi.class) {
            return (T) HostNavigation.INSTANCE;
        }
        throw new IllegalArgumentException("no API " + type.getName());
    }
}
