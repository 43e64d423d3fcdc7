/*
 * Carries a room broadcast as an integer msgType plus an untyped data payload, next to the
 * inherited result and msg. The TYPE_ constants name the known msgType values. They are grouped by
 * hundreds: 1xx for seat operations, 2xx for mic control, 3xx for emotion, 4xx for charm reset,
 * and 6xx and 7xx for the remaining kinds.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

/**
 * 房间内收到的通用广播
 */
@Keep
public class RoomCommonBroadcastInfo extends BaseEntity {

    public static final int TYPE_OPERATED_UP_SEAT = 101;
    public static final int TYPE_OPERATED_DOWN_SEAT = 102;
    public static final int TYPE_OPERATED_KICK_SEAT = 103;

    public static final int TYPE_CONTROL_MIC = 201;
    public static final int TYPE_RESET_CHARM_BROADCAST = 401;
    public static final int TYPE_EMOTION_BROADCAST = 301;
    public static final int TYPE_PEI_WAN_PARTY_BIND_INFO = 703;
    public static final int TYPE_PEI_WAN_PARTY_OPEN_BROAD = 701;
    public static final int TYPE_PEI_WAN_PARTY_CLOSE_BROAD = 702;

    /**
     * 礼物广播
     */
    public static final int TYPE_PEI_WAN_SEND_GIFT_SERVICE_BROAD = 601;

    /**
     * 文案违规广播
     */
    public static final int TYPE_PEI_WAN_COPY_WRITING_VIOLATION_BROAD = 602;

    public int msgType;

    /**
     * Declared as Object, so any consumer has to cast or convert it before use. toString prints it
     * through the payload's own toString.
     */
    public Object data;

    @Override
    public String toString() {
        return "RoomCommonBroadcastInfo{" +
                "msgType=" + msgType +
                ", data='" + data + '\'' +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
