/*
 * Online-user query reply: a list of OnlineUserInfo entries plus the inherited result and msg,
 * where users stays null until assigned.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import com.yy.core.room.protocol.BaseEntity;

import java.util.List;

public class QueryChannelOnlineUserInfo extends BaseEntity {
    public List<OnlineUserInfo> users;

    @Override
    public String toString() {
        return "QueryChannelOnlineUserInfo{" +
                "users=" + users +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
