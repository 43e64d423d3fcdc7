package com.yy.mobile;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's named buses: rac gives the one bus of a name. */
public final class RxBus {

    private static final Map<String, RxBus> BUSES = new HashMap<>();

    private RxBus() {
    }

    public static synchronized RxBus rac(int flags, String name) {
        return BUSES.computeIfAbsent(name, n -> new RxBus());
    }
}
