package com.yy.host;

import android.util.Log;

/** Stand-in for the host's statistics core: it records nothing but a log line per event. */
public final class HostStatistic {

    public static final HostStatistic INSTANCE = new HostStatistic();

    private HostStatistic() {
    }

    public void reportEvent(String eventId, String label) {
        Log.i("HostStatistic", "event " + eventId + "/" + label);
    }
}
