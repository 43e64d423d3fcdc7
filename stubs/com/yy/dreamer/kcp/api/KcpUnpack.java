package com.yy.dreamer.kcp.api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for the game-server connection library's reader: the fields of a datagram in order (see KcpPack). */
public class KcpUnpack {

    private final ByteBuffer buffer;

    public KcpUnpack(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte popByte() {
        return buffer.get();
    }

    public short popShort() {
        return buffer.getShort();
    }

    public int popInt() {
        return buffer.getInt();
    }

    public long popLong() {
        return buffer.getLong();
    }
}
