package com.garvato.core;

import com.yy.host.HostStatistic;

/** Stand-in for the host's other entry to its core registry; the same cores as CoreFactory. */
public final class CoreManager {

    private CoreManager() {
    }

    public static <T> T getCore(Class<T> type) {
        return CoreFactory.getCore(type);
    }

    public static HostStatistic getStatisticCore() {
        return HostStatistic.INSTANCE;
    }

    public static HostStatistic getStatisticsCore() {
        return HostStatistic.INSTANCE;
    }

    public static HostStatistic getHiidoStatisticCore() {
        return HostStatistic.INSTANCE;
    }
}
