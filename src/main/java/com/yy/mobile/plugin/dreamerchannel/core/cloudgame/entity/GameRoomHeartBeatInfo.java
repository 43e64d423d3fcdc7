/*
 * Reply entity for the channel heartbeat command, carrying the interval before the next heartbeat
 * and a courier flag alongside the inherited result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import com.yy.common.util.DontProguardClass;
import com.yy.core.room.protocol.BaseEntity;

/**
 * 频道心跳命令返回数据实体
 */
@DontProguardClass
public class GameRoomHeartBeatInfo extends BaseEntity {
    /**
     * 下个心跳的间隔
     */
    public int nextInterval;

    public boolean courier;

    @Override
    public String toString() {
        return "GameRoomHeartBeatInfo{" +
                "courier=" + courier +
                ", nextInterval=" + nextInterval +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
