/*
 * Defines a fixed-size message header and a packet that wraps it, both serialized through the KCP
 * pack and unpack interfaces. The header writes and reads its fields in one fixed order: size,
 * type, command, subCommand, timestamp.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map;

import android.annotation.SuppressLint;

import com.yy.dreamer.kcp.api.KcpMarshallable;
import com.yy.dreamer.kcp.api.KcpPack;
import com.yy.dreamer.kcp.api.KcpUnpack;

public class CloudGamePMobcli{
    @SuppressLint("UseSparseArrays")
    public static class MobHead implements KcpMarshallable {
        public static final String MAGIC = "-T";

        public int size = 0;
        public byte type = 0;
        public short command = 0;
        public byte subCommand = 0;
        public long timestamp = 0;


        @Override
        public void marshall(KcpPack pack) {
            pack.pushInt(size);
            pack.pushByte(type);
            pack.pushShort(command);
            pack.pushByte(subCommand);
            pack.pushLong(timestamp);
        }

        @Override
        public void unmarshall(KcpUnpack unpack) {
            // The reads must mirror the order in marshall, because swapping any two pops shifts
            // every later field.
            size = unpack.popInt();
            type = unpack.popByte();
            command = unpack.popShort();
            subCommand = unpack.popByte();
            timestamp = unpack.popLong();
        }

        // int + byte + short + byte + long
        @Override
        public int getDataSize() {
            // 4 + 1 + 2 + 1 + 8 = 16 bytes; this must change whenever marshall gains or loses a
            // field.
            return 16;
        }
    }

    public static class MobPacket implements KcpMarshallable {
        public MobHead head = new MobHead();

        @Override
        public void marshall(KcpPack pack) {
            // The packet carries only the header, so its wire form and size equal the header's.
            head.marshall(pack);
        }

        @Override
        public void unmarshall(KcpUnpack unpack) {
            head.unmarshall(unpack);
        }

        @Override
        public int getDataSize() {
            return head.getDataSize();
        }
    }

    /**
     * 20 * 1000 ms is 20 seconds.
     */
    public static final int TIMEOUT_MS = 20 * 1000;

}
