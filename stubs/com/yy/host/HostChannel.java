package com.yy.host;

import android.util.Log;

import com.garvato.core.basechannel.IChannelLinkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.common.notification.NotificationCenter;
import com.yy.core.channel.ChannelInfo;
import com.yy.core.channel.IChannelUIClient;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.room.ChannelMessage;
import com.yy.core.room.IRoomV2Core;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.dreamerchannel.core.api.IChannelChatApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Stand-in for the host's channel and its room core: it keeps the channel the user is in, its online
 * count and whether the user is muted, tells the core clients when the user joins or leaves and when
 * the count changes, as the host would, and sends the channel operations to the room-server stand-in
 * ("kick", "reportAudio").
 */
public final class HostChannel implements IRoomV2Core {

    public static final HostChannel INSTANCE = new HostChannel();
    /** The operation code of a kick in IChannelUIClient.onRequestOperRes. */
    public static final int OPER_KICK = 1;

    private ChannelInfo current;
    private long onlineCount;
    private boolean muted;
    private final List<String> sentTexts = new ArrayList<>();

    private HostChannel() {
    }

    /** Joins a channel as the room file's "channel" gives it (topSid, subSid, name, onlineCount, muted). */
    public void join(JsonObject channel) {
        onlineCount = channel.has("onlineCount") ? channel.get("onlineCount").getAsLong() : 0;
        muted = channel.has("muted") && channel.get("muted").getAsBoolean();
        ChannelInfo info = new ChannelInfo();
        info.topSid = channel.get("topSid").getAsLong();
        info.subSid = channel.get("subSid").getAsLong();
        info.channelName = channel.get("name").getAsString();
        current = info;
        Log.i("HostChannel", "joined " + info);
        NotificationCenter.getObserver(IChannelLinkClient.class).onJoinChannelSuccess(info);
        setOnlineCount(onlineCount);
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
                answer -> operationResult(JsonParser.parseString(answer).getAsJsonObject().get("result").getAsInt(), context),
                error -> operationResult(-1, context));
    }

    private static void operationResult(int result, String context) {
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
}
