package com.yy.dreamer.kcp.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's connection to the cloud game's server (the game server is not rebuilt): it
 * records and prints each datagram sent.
 */
public final class KcpDefaultApi {

    public static final KcpDefaultApi instance = new KcpDefaultApi();

    private final Api api = new Api();

    public Api getApi() {
        return api;
    }

    public static final class Api {

        private final List<byte[]> sent = new ArrayList<>();

        public synchronized void send(byte[] datagram) {
            sent.add(datagram.clone());
            StringBuilder hex = new StringBuilder();
            for (byte b : datagram) {
                hex.append(String.format("%02x", b));
            }
            Log.i("KcpDefaultApi", "send " + datagram.length + " bytes " + hex);
        }

        /** The datagrams sent so far. */
        public synchronized List<byte[]> sent() {
            return new ArrayList<>(sent);
        }

        public synchronized void reset() {
            sent.clear();
        }
    }
}
