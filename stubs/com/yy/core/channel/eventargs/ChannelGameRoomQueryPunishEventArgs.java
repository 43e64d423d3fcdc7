package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's game-room event, posted on the bus. */
public class ChannelGameRoomQueryPunishEventArgs {

    public final com.yy.core.channel.entity.GameUserAudioEnableInfo info;

    public ChannelGameRoomQueryPunishEventArgs(com.yy.core.channel.entity.GameUserAudioEnableInfo info) {
        this.info = info;
    }

    public com.yy.core.channel.entity.GameUserAudioEnableInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ChannelGameRoomQueryPunishEventArgs(" + "info=" + info + ")";
    }
}
