package com.yy.host;

import android.util.Log;

import androidx.collection.LongSparseArray;

import com.garvato.core.basechannel.ChannelLoginUserPowerInfo;
import com.garvato.core.basechannel.IChannelLinkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.common.notification.NotificationCenter;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelKickOffEventArgs;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.ChannelState;
import com.yy.core.channel.IChannelUIClient;
import com.yy.core.channel.MobileChannelInfo;
import com.yy.core.channel.MobileChannelRole;
import com.yy.core.channel.UserRight;
import com.yy.core.channel.basechannel.ChannelUserInfo;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.media.channel.AudioVolume;
import com.yy.core.room.ChannelMessage;
import com.yy.core.room.IRoomV2Core;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.EventCenter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.core.api.IChannelChatApi;
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelOfficialInfoEventArgs;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelUserInfoUpdateEvent;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnChannelBroadcastTextEventArgs;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Stand-in for the host's channel and its room core: it keeps the channel the user is in (its info,
 * speak mode, the user's role and powers, its admins), its online count and whether the user is muted,
 * tells the core clients when the user joins (again) or leaves and when these change, as the host
 * would, and sends the channel operations to the room-server stand-in ("kick", "reportAudio",
 * "speakForbid", "channelUsers"). The room server's pushes "mobileChannelInfo", "speakMode",
 * "audioVolumes", "onlineUsers", "officialInfo", "broadcastText", "userPerm", "disableVoice" and the
 * kicks "kickOff" and "multiKick" are the channel's own reports.
 */
public final class HostChannel implements IRoomV2Core {

    public static final HostChannel INSTANCE = new HostChannel();
    /** The operation code of a kick in IChannelUIClient.onRequestOperRes. */
    public static final int OPER_KICK = 1;

    private ChannelInfo current;
    private MobileChannelInfo mobile = new MobileChannelInfo();
    private JsonObject channelJson = new JsonObject();
    private long onlineCount;
    private boolean muted;
    private final List<String> sentTexts = new ArrayList<>();
    private final Map<Long, ChannelUserInfo> users = new HashMap<>();
    private final Set<Long> speakForbidden = new HashSet<>();
    /** The operation code of a typing ban in IChannelUIClient.onRequestOperRes. */
    public static final int OPER_SPEAK_FORBID = 2;

    private HostChannel() {
    }

    /**
     * Joins a channel as the room file's "channel" gives it (topSid, subSid, name, topName, templateId,
     * logo, speakModal, onlineCount, muted, role, admin, owner, freeVoice, admins, controlMicUid); the
     * channel the user is in already is joined again.
     */
    public void join(JsonObject channel) {
        channelJson = channel;
        onlineCount = channel.has("onlineCount") ? channel.get("onlineCount").getAsLong() : 0;
        muted = channel.has("muted") && channel.get("muted").getAsBoolean();
        ChannelInfo info = new ChannelInfo();
        info.topSid = channel.get("topSid").getAsLong();
        info.subSid = channel.get("subSid").getAsLong();
        info.channelName = text(channel, "name");
        info.channelTopName = text(channel, "topName");
        info.templateid = text(channel, "templateId");
        info.channelType = channel.has("channelType") ? channel.get("channelType").getAsInt() : 0;
        info.guestJoinMaixu = channel.has("guestJoinMaixu") && channel.get("guestJoinMaixu").getAsBoolean();
        info.forbidGuestVoice = channel.has("forbidGuestVoice") && channel.get("forbidGuestVoice").getAsBoolean();
        if (current != null && current.topSid == info.topSid && current.subSid == info.subSid) {
            Log.i("HostChannel", "joined again " + current);
            NotificationCenter.getObserver(IRoomClient.class).onJoinSameChannel(current);
            return;
        }
        current = info;
        mobile = new MobileChannelInfo();
        mobile.topSid = info.topSid;
        mobile.subSid = info.subSid;
        mobile.channelName = info.channelName;
        mobile.displayName = info.channelName;
        mobile.channelLogo = text(channel, "logo");
        setSpeakModal(channel.has("speakModal")
                ? MobileChannelInfo.SpeakModal.valueOf(channel.get("speakModal").getAsString()) : MobileChannelInfo.SpeakModal.Free);
        Log.i("HostChannel", "joined " + info);
        NotificationCenter.getObserver(IChannelLinkClient.class).onJoinChannelSuccess(info);
        NotificationCenter.getObserver(IRoomClient.class).onGetTopChannelInfo(info);
        NotificationCenter.getObserver(IRoomClient.class).updateMobileChannelInfo(mobile);
        setOnlineCount(onlineCount);
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : null;
    }

    private void setSpeakModal(MobileChannelInfo.SpeakModal speakModal) {
        mobile.speakModal = speakModal;
        current.speakModal = speakModal;
        current.channelMode = speakModal == MobileChannelInfo.SpeakModal.MicQueue ? ChannelInfo.ChannelMode.MicQueue_Mode
                : speakModal == MobileChannelInfo.SpeakModal.Chair ? ChannelInfo.ChannelMode.Chair_Mode : ChannelInfo.ChannelMode.Free_Mode;
    }

    private void onPush(String key, JsonObject body) {
        IRoomClient client = NotificationCenter.getObserver(IRoomClient.class);
        switch (key) {
            case "mobileChannelInfo":
                mobile.channelName = body.has("name") ? body.get("name").getAsString() : mobile.channelName;
                mobile.displayName = mobile.channelName;
                mobile.channelLogo = body.has("logo") ? body.get("logo").getAsString() : mobile.channelLogo;
                client.updateMobileChannelInfo(mobile);
                break;
            case "speakMode":
                setSpeakModal(MobileChannelInfo.SpeakModal.valueOf(body.get("speakModal").getAsString()));
                client.onChangeMobileChannelModeSuccess(mobile.speakModal, true);
                client.updateMobileChannelInfo(mobile);
                break;
            case "audioVolumes":
                List<AudioVolume> volumes = new ArrayList<>();
                for (com.google.gson.JsonElement uid : body.getAsJsonArray("uids")) {
                    volumes.add(new AudioVolume(uid.getAsLong(), 50));
                }
                HostMedia.INSTANCE.setAudioVolumes(volumes);
                break;
            case "onlineUsers":
                client.onPushOnlineUser(new ArrayList<>(), java.util.Arrays.asList(
                        new Gson().fromJson(body.get("updates"), ChannelUserInfo[].class)));
                break;
            case "userPerm":
                for (String flag : new String[]{"admin", "owner", "guest", "freeVoice", "disableVoice", "role", "directKick"}) {
                    if (body.has(flag)) {
                        channelJson.add(flag, body.get(flag));
                    }
                }
                NotificationCenter.getObserver(IChannelNewClient.class).onGetUserPermRes(getChannelLoginUserPowerInfo());
                break;
            case "disableVoice":
                long uid = body.get("uid").getAsLong();
                if (uid == LoginUtil.getUid()) {
                    channelJson.add("disableVoice", body.get("isDisable"));
                }
                NotificationCenter.getObserver(IChannelNewClient.class).disableVoice(getCurrentTopSid(), getCurrentSubSid(), uid,
                        body.get("isDisable").getAsBoolean());
                break;
            case "kickOff":
                client.onChannelKickoff(new ChannelKickOffEventArgs(text(body, "reason")));
                break;
            case "multiKick":
                client.onMultiKickNotify(text(body, "reason"));
                break;
            case "officialInfo":
                EventCenter.getDefault().post(new ChannelOfficialInfoEventArgs(body.get("content").getAsString()));
                break;
            default:
                EventCenter.getDefault().post(new OnChannelBroadcastTextEventArgs(body.get("topSid").getAsLong(),
                        body.get("subSid").getAsLong(), text(body, "text"), body.get("senderRole").getAsLong(),
                        body.get("uid").getAsLong(), text(body, "nick")));
        }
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
        mobile = new MobileChannelInfo();
        channelJson = new JsonObject();
        users.clear();
        speakForbidden.clear();
        for (String key : new String[]{"mobileChannelInfo", "speakMode", "audioVolumes", "onlineUsers", "officialInfo", "broadcastText", "userPerm", "disableVoice", "kickOff", "multiKick"}) {
            RoomServer.listen(key, body -> onPush(key, JsonParser.parseString(body).getAsJsonObject()));
        }
        onlineCount = 0;
        muted = false;
        sentTexts.clear();
    }

    /** The channel reports a new online count. */
    public void setOnlineCount(long count) {
        onlineCount = count;
        NotificationCenter.getObserver(IRoomClient.class).onUpdateOnlineUserNum(count);
    }

    /** The texts sent to the channel's public chat so far. */
    public List<String> sentTexts() {
        return new ArrayList<>(sentTexts);
    }

    @Override
    public long getCurrentTopSid() {
        return current == null ? 0 : current.topSid;
    }

    @Override
    public long getCurrentSubSid() {
        return current == null ? 0 : current.subSid;
    }

    @Override
    public long getChannelId() {
        return getCurrentTopSid();
    }

    @Override
    public long getSubChannelId() {
        return getCurrentSubSid();
    }

    @Override
    public long getOnlineUserCount() {
        return onlineCount;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void leaveChannel() {
        leave();
    }

    @Override
    public void kickUser(long uid, int seconds, String context) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("seconds", seconds);
        RoomServer.request("kick", params).subscribe(
                answer -> kickResult(JsonParser.parseString(answer).getAsJsonObject().get("result").getAsInt(), context),
                error -> kickResult(-1, context));
    }

    private static void kickResult(int result, String context) {
        NotificationCenter.getObserver(IChannelUIClient.class).onRequestOperRes(result, OPER_KICK, context);
    }

    @Override
    public Observable<BaseEntity> reportAudio(long uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        return RoomServer.request("reportAudio", params).map(answer -> new Gson().fromJson(answer, BaseEntity.class));
    }

    /** Sends the line to the channel; the channel's echo reaches the room's chat through the plug-in's chat API. */
    @Override
    public void sendMessage(String text) {
        sentTexts.add(text);
        Log.i("HostChannel", "send " + text);
        ChannelMessage echo = new ChannelMessage();
        echo.uid = LoginUtil.getUid();
        echo.nickname = LoginUtil.getNickName();
        echo.text = text;
        CoreApiManager.getInstance().getApi(IChannelChatApi.class).appendChannelMessage(echo);
    }

    @Override
    public void sendText(String text) {
        sendMessage(text);
    }

    @Override
    public void appendChannelMessage(ChannelMessage message) {
        CoreApiManager.getInstance().getApi(IChannelChatApi.class).appendChannelMessage(message);
    }

    @Override
    public ChannelState getChannelState() {
        return current == null ? ChannelState.No_Channel : ChannelState.In_Channel;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return current == null ? new ChannelInfo() : current;
    }

    @Override
    public MobileChannelInfo getMobileChannelInfo() {
        return mobile;
    }

    private boolean flag(String name) {
        return channelJson.has(name) && channelJson.get(name).getAsBoolean();
    }

    @Override
    public int getUserRole() {
        return channelJson.has("role") ? channelJson.get("role").getAsInt() : 0;
    }

    @Override
    public ChannelLoginUserPowerInfo getChannelLoginUserPowerInfo() {
        return new ChannelLoginUserPowerInfo(getCurrentTopSid(), getCurrentSubSid(), flag("admin"), flag("guest"),
                flag("freeVoice"), flag("disableVoice"));
    }

    @Override
    public MobileChannelRole getMobileChannelRole() {
        return current == null ? null : new MobileChannelRole(flag("admin"), flag("owner"));
    }

    @Override
    public List<Long> getChannelAdminList() {
        List<Long> admins = new ArrayList<>();
        if (channelJson.has("admins")) {
            for (com.google.gson.JsonElement uid : channelJson.getAsJsonArray("admins")) {
                admins.add(uid.getAsLong());
            }
        }
        return admins;
    }

    @Override
    public long getControlMicUid() {
        return channelJson.has("controlMicUid") ? channelJson.get("controlMicUid").getAsLong() : 0;
    }

    @Override
    public ChannelInfo getCurrentChannel() {
        return getCurrentChannelInfo();
    }

    @Override
    public ChannelInfo getChannelDetail() {
        ChannelInfo top = new ChannelInfo();
        top.topSid = getCurrentTopSid();
        top.subSid = getCurrentTopSid();
        top.channelName = getCurrentChannelInfo().channelTopName;
        return top;
    }

    /** The room file's "subChannels": the channel's list as its server gives it, a new copy each time. */
    @Override
    public List<ChannelInfo> getChannelInfoList() {
        return channelJson.has("subChannels")
                ? new ArrayList<>(java.util.Arrays.asList(new Gson().fromJson(channelJson.get("subChannels"), ChannelInfo[].class)))
                : new ArrayList<>();
    }

    @Override
    public LongSparseArray<Integer> getSubOnlineCounts() {
        LongSparseArray<Integer> counts = new LongSparseArray<>();
        for (ChannelInfo channel : getChannelInfoList()) {
            counts.put(channel.subSid, channel.onlineCount);
            if (channel.subChannelList != null) {
                for (ChannelInfo sub : channel.subChannelList) {
                    counts.put(sub.subSid, sub.onlineCount);
                }
            }
        }
        return counts;
    }

    @Override
    public int getRoleLevel() {
        return getUserRole();
    }

    @Override
    public UserRight getUserRight() {
        return new UserRight(flag("directKick"));
    }

    @Override
    public synchronized ChannelUserInfo getChannelUserInfo(long uid) {
        return users.get(uid);
    }

    @Override
    public void requestChannelUserInfo(long sid, long[] uids, String token) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("sid", sid);
        params.put("uids", java.util.Arrays.toString(uids));
        RoomServer.request("channelUsers", params).subscribe(answer -> {
            ChannelUserInfo[] answered = new Gson().fromJson(
                    JsonParser.parseString(answer).getAsJsonObject().get("users"), ChannelUserInfo[].class);
            synchronized (this) {
                for (ChannelUserInfo user : answered) {
                    users.put(user.userId, user);
                }
            }
            EventCenter.getDefault().post(new ChannelUserInfoUpdateEvent(token));
        }, error -> Log.i("HostChannel", "channel users not answered: " + error));
    }

    @Override
    public synchronized Set<Long> getSpeakForbiddenUids() {
        return new HashSet<>(speakForbidden);
    }

    @Override
    public void setUserSpeakForbidden(long uid, boolean forbid, String token) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("forbid", forbid);
        RoomServer.request("speakForbid", params).subscribe(answer -> {
            int result = JsonParser.parseString(answer).getAsJsonObject().get("result").getAsInt();
            if (result == 0) {
                synchronized (this) {
                    if (forbid) {
                        speakForbidden.add(uid);
                    } else {
                        speakForbidden.remove(uid);
                    }
                }
            }
            NotificationCenter.getObserver(IChannelUIClient.class).onRequestOperRes(result, OPER_SPEAK_FORBID, token);
        }, error -> NotificationCenter.getObserver(IChannelUIClient.class).onRequestOperRes(-1, OPER_SPEAK_FORBID, token));
    }

    @Override
    public void openMic(android.app.Activity activity) {
        HostMedia.INSTANCE.openMic(0);
    }

    @Override
    public void closeMic() {
        HostMedia.INSTANCE.closeMic();
    }
}
