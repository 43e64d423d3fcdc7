/*
 * Describes one seat: its userInfo, its lock flag, its bossSwitch value and its micOrder, plus the
 * inherited result and msg. toString starts with a newline, so a printed list of seats shows one
 * seat per line.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

@Keep
public class RoomSeatInfo extends BaseEntity {

    public MicUserInfo userInfo;

    public boolean lock;
    public int bossSwitch;
    public int micOrder;

    @Override
    public String toString() {
        return "\n RoomSeatInfo{" +
                "userInfo=" + userInfo +
                ", lock=" + lock +
                ", bossSwitch=" + bossSwitch +
                ", micOrder=" + micOrder +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
