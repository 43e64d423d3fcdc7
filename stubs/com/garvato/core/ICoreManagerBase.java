package com.garvato.core;

import com.yy.common.notification.NotificationCenter;

/** Stand-in: registers an object for core-client callbacks; the same registry as NotificationCenter. */
public final class ICoreManagerBase {

    private ICoreManagerBase() {
    }

    public static void addClient(Object client) {
        NotificationCenter.INSTANCE.addObserver(client);
    }

    public static void registerClient(Object client) {
        addClient(client);
    }
}
