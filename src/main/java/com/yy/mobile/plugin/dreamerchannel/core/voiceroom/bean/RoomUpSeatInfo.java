/*
 * Wraps a position and micOrder pair in the nested Data class, and the outer class adds the
 * inherited result and msg. Data is static, so it can be created without an outer RoomUpSeatInfo
 * instance.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

@Keep
public class RoomUpSeatInfo extends BaseEntity {

    public Data data;

    @Override
    public String toString() {
        return "RoomUpSeatInfo{" +
                "data=" + data +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class  Data {
        public int position;
        public int micOrder;

        @Override
        public String toString() {
            return "Data{" +
                    "position=" + position +
                    ", micOrder=" + micOrder +
                    '}';
        }
    }
}
