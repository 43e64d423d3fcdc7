package com.yy.mobile.plugin.dreamerchannel.core.room;

import androidx.collection.LongSparseArray;

import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.ChannelLoginUserPowerInfo;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;
import com.yy.core.channel.MobileChannelInfo;
import com.yy.core.channel.MobileChannelRole;
import com.yy.core.media.channel.IMediaCore;
import com.yy.core.room.ChannelMessage;
import com.yy.core.room.IRoomV2Core;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore;
import com.yy.mobile.plugin.dreamerchannel.core.room.bean.ChannelAdminListInfo;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The plug-in's room core: the current channel as the host's room core knows it (its info, mode, the
 * user's role and powers, its admins), the channel operations, and the room's public chat, to which
 * the cores add their lines.
 */
public final class RoomCore {

    /**
     * At most this many lines; the 201st line drops the oldest.
     */
    private static final int MAX_HISTORY = 200;
    private static final String OFFICIAL_ACCOUNT_TIP = "关注官方公众号，第一时间获取房间活动";
    /**
     * Created once, eagerly. All three accessors return this instance.
     */
    private static final RoomCore INSTANCE = new RoomCore();

    /** The public chat lines since the chat started. */
    private final List<ChannelMessage> history = new ArrayList<>();
    /**
     * Kept so the tip is added once and can be found again in the history.
     */
    private ChannelMessage officialAccountTip;

    private RoomCore() {
    }

    public static RoomCore getInstance() {
        return INSTANCE;
    }

    public static RoomCore getChannelRoomCore() {
        return INSTANCE;
    }

    public static RoomCore roomCore() {
        return INSTANCE;
    }

    private static IRoomV2Core host() {
        return CoreFactory.getCore(IRoomV2Core.class);
    }

    /** Keeps the line in the history and posts it for the chat lists. */
    public void appendChannelMessage(ChannelMessage message) {
        // Every read and write of history takes this lock. The event is posted after the lock is
        // released.
        synchronized (history) {
            history.add(message);
            if (history.size() > MAX_HISTORY) {
                // Oldest first; ArrayList shifts the rest, which at 200 lines is a small cost.
                history.remove(0);
            }
        }
        EventCenter.getDefault().post(new OnAppendChannelMessageEventArgs(message));
    }

    /** A chat list starts: it gets the lines added before it. */
    public void replayChatHistory() {
        List<ChannelMessage> lines;
        synchronized (history) {
            // A copy, so lines added while the event is handled don't change the list handed on.
            lines = new ArrayList<>(history);
        }
        // An empty history posts nothing.
        if (!lines.isEmpty()) {
            EventCenter.getDefault().post(new OnAppendMultlChannelMessageEventArgs(lines));
        }
    }

    /** The chat list stops: the history ends with it. */
    public void clearChatHistory() {
        synchronized (history) {
            // officialAccountTip stays set. After a clear, addChatHistoryWxOfficialAccount adds
            // nothing until removeChatHistoryWxOfficialAccount runs.
            history.clear();
        }
    }

    /** Adds the system line that points to the official account, once. */
    public void addChatHistoryWxOfficialAccount() {
        if (officialAccountTip != null) {
            return;
        }
        ChannelMessage tip = new ChannelMessage();
        tip.messageType = 102;
        tip.text = OFFICIAL_ACCOUNT_TIP;
        officialAccountTip = tip;
        // Goes through appendChannelMessage, so the tip counts toward the cap and can drop out
        // like any line.
        appendChannelMessage(tip);
    }

    /** Takes the official-account line out of the history again. */
    public void removeChatHistoryWxOfficialAccount() {
        ChannelMessage tip = officialAccountTip;
        if (tip == null) {
            return;
        }
        synchronized (history) {
            // Only from the history. No event is posted, so lists already showing the tip keep it.
            history.remove(tip);
        }
        officialAccountTip = null;
    }

    public long getTopSid() {
        return host().getCurrentTopSid();
    }

    public long getSubSid() {
        return host().getCurrentSubSid();
    }

    /**
     * getSid and getCurrentSid give the top sid, not the sub sid.
     */
    public long getSid() {
        return getTopSid();
    }

    public long getCurrentSid() {
        return getTopSid();
    }

    public long getCurrentTopSid() {
        return getTopSid();
    }

    public long getCurrentSubSid() {
        return getSubSid();
    }

    /** The room owner's uid (the fast-date core keeps the owner under getOwUid). */
    public long getAnchorUid() {
        // Read from IFastDateCore, not from the host's room core.
        return CoreFactory.getCore(IFastDateCore.class).getOwUid();
    }

    public long getOnlineUserCount() {
        return host().getOnlineUserCount();
    }

    public boolean isMuted() {
        return host().isMuted();
    }

    /**
     * Alias of isMuted.
     */
    public boolean isChannelMuted() {
        return isMuted();
    }

    public void leaveChannel() {
        host().leaveChannel();
    }

    /** Kicks uid out for some seconds; the answer comes to IChannelUIClient.onRequestOperRes with the context. */
    public void kickOutUser(long uid, int seconds, String context) {
        // seconds and context are handed on unchanged.
        host().kickUser(uid, seconds, context);
    }

    public void kickUserFromChannel(long uid, int seconds, String context) {
        kickOutUser(uid, seconds, context);
    }

    /** The users who may not type in the public chat. */
    public Set<Long> getSpeakForbiddenUids() {
        return host().getSpeakForbiddenUids();
    }

    /** The answer comes to IChannelUIClient.onRequestOperRes with the context. */
    public void setUserSpeakForbidden(long uid, boolean forbid, String context) {
        host().setUserSpeakForbidden(uid, forbid, context);
    }

    /** The top channel. */
    public ChannelInfo getChannelDetail() {
        return host().getChannelDetail();
    }

    /** The channel's list: each channel with its sub-channels. */
    public List<ChannelInfo> getChannelInfoList() {
        return host().getChannelInfoList();
    }

    /** The users of each sub-channel, by subSid. */
    public LongSparseArray<Integer> getSubOnlineCounts() {
        return host().getSubOnlineCounts();
    }

    public ChannelState getChannelState() {
        return host().getChannelState();
    }

    public ChannelInfo getCurrentChannelInfo() {
        return host().getCurrentChannelInfo();
    }

    public MobileChannelInfo getMobileChannelInfo() {
        return host().getMobileChannelInfo();
    }

    public int getUserRole() {
        return host().getUserRole();
    }

    public ChannelLoginUserPowerInfo getChannelLoginUserPowerInfo() {
        return host().getChannelLoginUserPowerInfo();
    }

    /** The user's role in the channel; null outside a channel. */
    public MobileChannelRole getMobileChannelRole() {
        return host().getMobileChannelRole();
    }

    /**
     * A new info on each call, so later admin changes don't reach it.
     */
    public ChannelAdminListInfo getChannelAdminListInfo() {
        ChannelAdminListInfo info = new ChannelAdminListInfo();
        info.channelAdminList.addAll(host().getChannelAdminList());
        // Always true: the list is read at once from the host core, with no request that could
        // fail.
        info.isReqSuccess = true;
        return info;
    }

    /** Closes the user's microphone in the channel. */
    public void closeChannelMic() {
        // Goes to the media core, not the room core.
        CoreFactory.getCore(IMediaCore.class).closeMic();
    }

    public void closeMic() {
        closeChannelMic();
    }
}
