package com.yy.platform.baseservice;

/** Stand-in for the host connection's listeners. */
public interface IChannelListener {

    interface IServiceBroadcastNotify {
        void onBroadCast(long serviceId, long methodId, long uri, String cookie, String busCode, String reserved, byte[] jdata);
    }

    interface IServiceUnicastNotify {
        void onUnicast(long uid, String cookie, String busCode, String reserved, byte[] jdata);
    }

    interface ITokenProvider {
        byte[] getToken(long uid);
    }
}
