package com.yy.mobile.ylink.bridge;

import com.garvato.core.CoreFactory;
import com.yy.host.HostNavigation;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

/**
 * Stand-in for the host's API registry: the host's APIs are its stand-ins; a plug-in's API is the
 * class whose @DartsRegister names it, made once by the core registry.
 */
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
        return CoreFactory.getCore(type);
    }
}
