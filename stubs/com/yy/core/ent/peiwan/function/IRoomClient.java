package com.yy.core.ent.peiwan.function;

import androidx.collection.LongSparseArray;

import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.MobileChannelInfo;
import com.yy.core.channel.basechannel.ChannelUserInfo;
import com.yy.core.media.channel.AudioVolume;

import java.util.List;

/** Stand-in: the host channel's room callbacks (NotificationCenter). */
public interface IRoomClient {

    void leaveCurrentChannel(ChannelInfo channelInfo);

    void onUpdateOnlineUserNum(long onlineCount);

    /** A user's speaking state (1 or 2 speaking, 3 muted) and the whole speaking list. */
    void onChannelSpeakList(long uid, int state, LongSparseArray<Integer> speakList);

    void onJoinSameChannel(ChannelInfo channelInfo);

    /** The user was kicked out, signed in on another device (the reason says). */
    void onMultiKickNotify(String reason);

    void onChannelKickoff(com.yy.mobile.sdkwrapper.yylive.event.ChannelKickOffEventArgs args);

    /** The top channel's info came (after a join). */
    void onGetTopChannelInfo(ChannelInfo channelInfo);

    void updateMobileChannelInfo(MobileChannelInfo info);

    /** The channel's speak mode changed. */
    void onChangeMobileChannelModeSuccess(MobileChannelInfo.SpeakModal speakModal, boolean success);

    /** Users left (removes) or came or changed (updates) in the channel's online list. */
    void onPushOnlineUser(List<Long> removes, List<ChannelUserInfo> updates);

    /** The voices heard in the channel now, loudest first. */
    void updateAudioVolumeList(List<AudioVolume> audioVolumeList);
}
