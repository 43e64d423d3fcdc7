package com.yy.host;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener.LiveStreamListener;
import com.yy.yylivekit.model.LiveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's stream SDK (not rebuilt): the room file's "stream" lists the streams of the
 * channel ("lives": uid, width, height). A pull brings them to the listeners (on the main thread, as
 * from the network), stopping it takes them away; a video view started for a stream that is there gets
 * its first frame. It keeps the group id and each user's ability level it is given, and prints each call.
 */
public final class HostStream {

    public static final HostStream INSTANCE = new HostStream();
    private static final String TAG = "HostStream";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LiveStreamListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Integer> abilities = new LinkedHashMap<>();
    private List<LiveInfo> channelLives = new ArrayList<>();
    private List<LiveInfo> lives = new ArrayList<>();
    private String avpGroupId;
    private long pullingTopSid;

    private HostStream() {
    }

    public synchronized void reset() {
        main.removeCallbacksAndMessages(null);
        listeners.clear();
        abilities.clear();
        channelLives = new ArrayList<>();
        lives = new ArrayList<>();
        avpGroupId = null;
        pullingTopSid = 0;
    }

    /** The room file's "stream". */
    public synchronized void load(JsonObject stream) {
        channelLives = new ArrayList<>(Arrays.asList(new Gson().fromJson(stream.get("lives"), LiveInfo[].class)));
    }

    public void setAvpGroupId(String groupId) {
        Log.i(TAG, "group id " + groupId);
        avpGroupId = groupId;
    }

    public String getAvpGroupId() {
        return avpGroupId;
    }

    public void startPull(long topSid, long subSid, long anchorUid) {
        Log.i(TAG, "pull " + topSid + "/" + subSid + " anchor " + anchorUid + " group " + avpGroupId);
        pullingTopSid = topSid;
        main.post(() -> {
            List<LiveInfo> added;
            synchronized (this) {
                if (pullingTopSid != topSid || !lives.isEmpty()) {
                    return;
                }
                lives = new ArrayList<>(channelLives);
                added = new ArrayList<>(lives);
            }
            if (!added.isEmpty()) {
                Log.i(TAG, "streams " + added);
                for (LiveStreamListener listener : listeners) {
                    listener.onLiveInfoAdded(added);
                }
            }
        });
    }

    public void stopPull() {
        List<LiveInfo> removed;
        synchronized (this) {
            Log.i(TAG, "pull stopped");
            pullingTopSid = 0;
            removed = lives;
            lives = new ArrayList<>();
        }
        if (!removed.isEmpty()) {
            for (LiveStreamListener listener : listeners) {
                listener.onLiveInfoRemoved(removed);
            }
        }
    }

    public boolean isPulling() {
        return pullingTopSid != 0;
    }

    public void addListener(LiveStreamListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LiveStreamListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<LiveInfo> liveInfos() {
        return Collections.unmodifiableList(new ArrayList<>(lives));
    }

    /** A video view shows the stream of uid (0: the channel's first); its first frame comes if the stream is there. */
    public void startVideo(long uid, Runnable firstFrame) {
        Log.i(TAG, "video of " + uid);
        main.post(() -> {
            for (LiveInfo live : liveInfos()) {
                if (uid == 0 || live.uid == uid) {
                    Log.i(TAG, "first frame of " + live.uid);
                    firstFrame.run();
                    return;
                }
            }
        });
    }

    public void stopVideo() {
        Log.i(TAG, "video stopped");
    }

    public synchronized void updateUserAbility(long uid, int level) {
        Log.i(TAG, "ability of " + uid + ": " + level);
        abilities.put(uid, level);
    }

    /** The ability level of each user given so far. */
    public synchronized Map<Long, Integer> abilities() {
        return new LinkedHashMap<>(abilities);
    }
}
