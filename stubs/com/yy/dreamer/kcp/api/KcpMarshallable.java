package com.yy.dreamer.kcp.api;

/** Stand-in for the game-server connection library's packet part: it writes and reads its fields in order. */
public interface KcpMarshallable {
    void marshall(KcpPack pack);

    void unmarshall(KcpUnpack unpack);

    /** The bytes that marshall writes. */
    int getDataSize();
}
