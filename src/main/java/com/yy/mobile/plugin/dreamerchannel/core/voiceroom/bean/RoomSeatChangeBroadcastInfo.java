/*
 * Carries a seat list update as micOrderInfoListNew plus a timestamp, next to the inherited result
 * and msg. The deprecated micOrderList is not printed by toString.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

import java.util.List;

@Keep
public class RoomSeatChangeBroadcastInfo extends BaseEntity {

    /**
     * 麦序表数据更新后的麦序推送
     */
    public List<RoomSeatInfo> micOrderInfoListNew;

    @Deprecated
    public List<RoomSeatInfo> micOrderList;

    public long timestamp;

    @Override
    public String toString() {
        return "RoomSeatChangeBroadcastInfo{" +
                ", micOrderInfoListNew=" + micOrderInfoListNew +
                ", timestamp=" + timestamp +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
