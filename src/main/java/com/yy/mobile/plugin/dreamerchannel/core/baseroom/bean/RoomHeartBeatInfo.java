/*
 * Heartbeat response bean whose nested Data payload holds a courier flag and a nextInterval
 * number, next to the inherited result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.util.DontProguardClass;

/**
 * 心跳信息
 */
@DontProguardClass
public class RoomHeartBeatInfo extends BaseEntity {
    /**
     * When no payload is set this stays null, and the string concatenation in toString then prints
     * it as null.
     */
    public Data data;

    @Override
    public String toString() {
        return "RoomHeartBeatInfo{" +
                "mData=" + data +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }

    @DontProguardClass
    public static class Data {
        public boolean courier;
        public int nextInterval;

        @Override
        public String toString() {
            // Reached through the outer toString, which concatenates the data field and so calls
            // this method.
            return "Data{" +
                    "courier=" + courier +
                    ", nextInterval=" + nextInterval +
                    '}';
        }
    }
}
