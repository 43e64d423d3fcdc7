package com.yy.dreamer.kcp.api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the game-server connection library's packer: the fields in the order pushed,
 * little-endian (the game server's byte order); a string is its 2-byte length, then its UTF-8 bytes.
 */
public class KcpPack {

    private ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

    private void room(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    public KcpPack pushByte(byte value) {
        room(1);
        buffer.put(value);
        return this;
    }

    public KcpPack pushShort(short value) {
        room(2);
        buffer.putShort(value);
        return this;
    }

    public KcpPack pushInt(int value) {
        room(4);
        buffer.putInt(value);
        return this;
    }

    public KcpPack pushLong(long value) {
        room(8);
        buffer.putLong(value);
        return this;
    }

    public KcpPack pushString(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        pushShort((short) bytes.length);
        room(bytes.length);
        buffer.put(bytes);
        return this;
    }

    /** The bytes pushed so far. */
    public byte[] getBuffer() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
