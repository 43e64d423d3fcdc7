package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's game-room event, posted on the bus. */
public class ChannelGameRoomPunishEventArgs {

    public final com.yy.core.channel.entity.GameRoomPunishInfo info;

    public ChannelGameRoomPunishEventArgs(com.yy.core.channel.entity.GameRoomPunishInfo info) {
        this.info = info;
    }

    public com.yy.core.channel.entity.GameRoomPunishInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ChannelGameRoomPunishEventArgs(" + "info=" + info + ")";
    }
}
