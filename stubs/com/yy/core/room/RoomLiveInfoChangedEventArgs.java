package com.yy.core.room;

/** Stand-in for the host's event telling that the live room's short description changed. */
public class RoomLiveInfoChangedEventArgs {

    public final SmallLiveInfo liveInfo;

    public RoomLiveInfoChangedEventArgs(SmallLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Override
    public String toString() {
        return "RoomLiveInfoChangedEventArgs(" + liveInfo + ")";
    }
}
