/*
 * Room-detail query reply that wraps one GameRoomDetailInfo in channelInfo beside the inherited
 * result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import com.yy.core.room.protocol.BaseEntity;

public class QueryGameRoomDetailResult extends BaseEntity {
    public GameRoomDetailInfo channelInfo;

    /**
     * Sets only the status, so channelInfo is null until assigned and toString then prints
     * channelInfo=null.
     */
    public QueryGameRoomDetailResult(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "QueryGameRoomDetailResult{" +
                "channelInfo=" + channelInfo +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
