package com.yy.mobile.sdkwrapper.flowmanagement.api.stream;

import com.yy.host.HostStream;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener.LiveStreamListener;
import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

/**
 * Stand-in for the host's stream manager: pulling a channel's streams, their listeners and live infos,
 * and each user's ability level go to the stream stand-in (HostStream).
 */
public final class UserStreamManager {

    private static final UserStreamManager INSTANCE = new UserStreamManager();

    public static UserStreamManager getInstance() {
        return INSTANCE;
    }

    public void startPull(long topSid, long subSid, long anchorUid) {
        HostStream.INSTANCE.startPull(topSid, subSid, anchorUid);
    }

    public void stopPull() {
        HostStream.INSTANCE.stopPull();
    }

    public void addLiveStreamListener(LiveStreamListener listener) {
        HostStream.INSTANCE.addListener(listener);
    }

    public void removeLiveStreamListener(LiveStreamListener listener) {
        HostStream.INSTANCE.removeListener(listener);
    }

    public List<LiveInfo> getLiveInfoList() {
        return HostStream.INSTANCE.liveInfos();
    }

    public void updateUserAbility(long uid, int level) {
        HostStream.INSTANCE.updateUserAbility(uid, level);
    }
}
