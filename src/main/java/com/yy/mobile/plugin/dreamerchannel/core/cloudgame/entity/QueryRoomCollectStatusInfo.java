/*
 * Reply entity for the room favorite-status query: favorite defaults to false and sits beside the
 * inherited result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import com.yy.core.room.protocol.BaseEntity;

public class QueryRoomCollectStatusInfo extends BaseEntity {
    public boolean favorite;

    @Override
    public String toString() {
        return "QueryRoomCollectStatusInfo{" +
                "favorite=" + favorite +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
