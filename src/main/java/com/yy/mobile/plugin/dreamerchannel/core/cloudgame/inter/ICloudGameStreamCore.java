package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter;

import com.garvato.core.IBaseCore;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener.LiveStreamListener;
import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

import kotlin.Pair;

/** The cloud game's video stream: pulling the game room's stream and what it brings. */
public interface ICloudGameStreamCore extends IBaseCore {

    /** The game video's width and height (0 and 0 while no stream is there). */
    Pair<Integer, Integer> getVideoSize();

    /**
     * The game room's ids and its anchor, handed on unchanged.
     */
    void startCloudGamePull(long topSid, long subSid, long anchorUid);

    void stopCloudGamePull();

    void addLiveStreamListener(LiveStreamListener listener);

    void removeLiveStreamListener(LiveStreamListener listener);

    /**
     * getVideoSize reads the first entry of this list.
     */
    List<LiveInfo> getLiveInfoList();
}
