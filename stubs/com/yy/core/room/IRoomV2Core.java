package com.yy.core.room;

import com.garvato.core.IBaseCore;
import com.garvato.core.basechannel.ChannelLoginUserPowerInfo;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;
import com.yy.core.channel.MobileChannelInfo;
import com.yy.core.channel.MobileChannelRole;
import com.yy.core.room.protocol.BaseEntity;

import io.reactivex.Observable;

/** Stand-in interface of the host's room core (com.yy.host.HostChannel serves it). */
public interface IRoomV2Core extends IBaseCore {

    long getCurrentTopSid();

    long getCurrentSubSid();

    /** The current top channel, under its other name. */
    long getChannelId();

    long getSubChannelId();

    long getOnlineUserCount();

    /** Whether the signed-in user may not speak in the channel's public chat. */
    boolean isMuted();

    void leaveChannel();

    /** Kicks a user out for some seconds; the answer comes to IChannelUIClient.onRequestOperRes with the context. */
    void kickUser(long uid, int seconds, String context);

    /** Reports a user's voice in the channel to the host's safety check. */
    Observable<BaseEntity> reportAudio(long uid);

    /** Sends a line to the channel's public chat. */
    void sendMessage(String text);

    void sendText(String text);

    /** Adds a line to the channel's public chat (the plug-in's chat shows it). */
    void appendChannelMessage(ChannelMessage message);

    ChannelState getChannelState();

    /** The channel the user is in (an empty one when none). */
    ChannelInfo getCurrentChannelInfo();

    MobileChannelInfo getMobileChannelInfo();

    /** The user's role code in the channel. */
    int getUserRole();

    ChannelLoginUserPowerInfo getChannelLoginUserPowerInfo();

    MobileChannelRole getMobileChannelRole();

    /** The uids of the channel's admins. */
    java.util.List<Long> getChannelAdminList();

    /** The admin who holds the mic, or 0. */
    long getControlMicUid();

    /** The channel the user is in, under its other name. */
    ChannelInfo getCurrentChannel();

    /** The top channel. */
    ChannelInfo getChannelDetail();

    /** The channel's list: each channel with its sub-channels. */
    java.util.List<ChannelInfo> getChannelInfoList();

    /** The users of each sub-channel, by subSid. */
    androidx.collection.LongSparseArray<Integer> getSubOnlineCounts();

    /** The user's role level in the channel. */
    int getRoleLevel();

    com.yy.core.channel.UserRight getUserRight();

    /** What the channel knows of a user of it (role), once asked for. */
    com.yy.core.channel.basechannel.ChannelUserInfo getChannelUserInfo(long uid);

    /** Asks for the channel's users; the answer comes as ChannelUserInfoUpdateEvent with the token. */
    void requestChannelUserInfo(long sid, long[] uids, String token);

    /** The users who may not type in the public chat. */
    java.util.Set<Long> getSpeakForbiddenUids();

    /** Forbids (or allows) a user to type; the answer comes to IChannelUIClient.onRequestOperRes with the token. */
    void setUserSpeakForbidden(long uid, boolean forbid, String token);

    void openMic(android.app.Activity activity);

    void closeMic();
}
