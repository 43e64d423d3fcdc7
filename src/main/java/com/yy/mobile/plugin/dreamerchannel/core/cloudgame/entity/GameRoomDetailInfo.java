/*
 * Response entity describing one game room: channel ids, display name, logo, popularity count,
 * template id and nested ow and game-info objects, with the status result and msg inherited from
 * BaseEntity. The only constructor fills just result and msg, so every other field keeps its Java
 * default (0 or null) until something assigns it.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import com.yy.core.room.protocol.BaseEntity;

public class GameRoomDetailInfo extends BaseEntity {
    /**
     * 顶级频道ID
     */
    public long topSid;

    /**
     * 子频道ID
     */
    public long subSid;

    /**
     * 运营频道ID
     */
    public long asid;

    /**
     * 子频道名称
     */
    public String name;

    /**
     * 房间LOGO
     */
    public String logo;

    /**
     * 房间人气值
     */
    public int online;

    /**
     * 模版Id
     */
    public int templateId;

    /**
     * ow信息
     */
    public GameRoomOwInfo ow;

    /**
     * 游戏信息
     */
    public GameInfo gameProps;

    /**
     * Used where only a status is known, so callers must null-check name, logo, ow and gameProps
     * before use.
     */
    public GameRoomDetailInfo(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "GameRoomDetailInfo{" +
                "topSid=" + topSid +
                ", subSid=" + subSid +
                ", asid=" + asid +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", online=" + online +
                ", templateId=" + templateId +
                ", gameProps=" + gameProps +
                ", ow=" + ow +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
