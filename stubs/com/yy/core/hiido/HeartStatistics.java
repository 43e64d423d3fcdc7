package com.yy.core.hiido;

/** Stand-in for the host's statistics of how the user entered the channel. */
public final class HeartStatistics {

    private static final HeartStatistics INSTANCE = new HeartStatistics();

    private int chnEnt = 1;

    public static HeartStatistics instance() {
        return INSTANCE;
    }

    public synchronized String getChnEnt() {
        return String.valueOf(chnEnt);
    }

    public synchronized void setChnEnt(int chnEnt) {
        this.chnEnt = chnEnt;
    }
}
