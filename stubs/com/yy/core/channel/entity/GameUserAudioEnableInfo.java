package com.yy.core.channel.entity;

import com.yy.core.room.protocol.BaseEntity;

/** Stand-in for the game room's answer whether the user may speak. */
public class GameUserAudioEnableInfo extends BaseEntity {

    public boolean disableSpeaking;

    @Override
    public String toString() {
        return "GameUserAudioEnableInfo(result=" + result + ", disableSpeaking=" + disableSpeaking + ")";
    }
}
