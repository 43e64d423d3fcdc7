package com.yy.host;

import android.util.Log;

import com.garvato.core.basechannel.IChannelLinkClient;
import com.yy.common.notification.NotificationCenter;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.room.IRoomV2Core;

/**
 * Stand-in for the host's channel and its room core: it keeps the channel the user is in and tells
 * the core clients when the user joins or leaves one, as the host would.
 */
public final class HostChannel implements IRoomV2Core {

    public static final HostChannel INSTANCE = new HostChannel();

    private ChannelInfo current;

    private HostChannel() {
    }

    public void join(long topSid, long subSid, String name) {
        ChannelInfo info = new ChannelInfo();
        info.topSid = topSid;
        info.subSid = subSid;
        info.channelName = name;
        current = info;
        Log.i("HostChannel", "joined " + info);
        NotificationCenter.getObserver(IChannelLinkClient.class).onJoinChannelSuccess(info);
    }

    public void leave() {
        ChannelInfo info = current;
        if (info == null) {
            return;
        }
        current = null;
        Log.i("HostChannel", "left " + info);
        NotificationCenter.getObserver(IRoomClient.class).leaveCurrentChannel(info);
    }

    public void reset() {
        current = null;
    }

    @Override
    public long getCurrentTopSid() {
        return current == null ? 0 : current.topSid;
    }

    @Override
    public long getCurrentSubSid() {
        return current == null ? 0 : current.subSid;
    }
}
