package com.yy.host;

import android.util.Log;

import java.util.Map;

/** Stand-in for the host's statistics cores (each spelling the callers use): a log line per event. */
public final class HostStatistic {

    public static final HostStatistic INSTANCE = new HostStatistic();

    private HostStatistic() {
    }

    public void reportEvent(String eventId, String label) {
        Log.i("HostStatistic", "event " + eventId + "/" + label);
    }

    public void reportEvent(String eventId, String label, Map<String, ?> properties) {
        Log.i("HostStatistic", "event " + eventId + "/" + label + " " + properties);
    }

    public void reportEventWithProperties(String eventId, String label, Map<String, ?> properties) {
        reportEvent(eventId, label, properties);
    }

    public void sendEvent(String eventId, String label) {
        reportEvent(eventId, label);
    }

    public void sendEventStatistic(String eventId, String label) {
        reportEvent(eventId, label);
    }

    public void sendEventStatisticWithProperty(String eventId, String label, Map<String, ?> properties) {
        reportEvent(eventId, label, properties);
    }
}
