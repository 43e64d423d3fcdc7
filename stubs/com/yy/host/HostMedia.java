package com.yy.host;

import android.util.Log;

import androidx.collection.LongSparseArray;

import com.yy.common.notification.NotificationCenter;
import com.yy.core.ent.peiwan.function.IRoomClient;
import com.yy.core.media.channel.AudioVolume;
import com.yy.core.media.channel.IMediaCore;
import com.yy.mobile.EventCenter;
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateChangedArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's media core: it keeps the user's microphone (open or closed, capturing) and
 * the channel's speaking states and voices, and tells the plug-in of changes as the host would (a
 * MicState event on the bus, IRoomClient.onChannelSpeakList and updateAudioVolumeList).
 */
public final class HostMedia implements IMediaCore {

    public static final HostMedia INSTANCE = new HostMedia();

    private boolean capturing;
    private boolean micOpen;
    private final LongSparseArray<Integer> speakList = new LongSparseArray<>();
    private final CopyOnWriteArrayList<AudioVolume> volumes = new CopyOnWriteArrayList<>();

    private HostMedia() {
    }

    public void reset() {
        capturing = false;
        micOpen = false;
        speakList.clear();
        volumes.clear();
    }

    @Override
    public boolean isCapturing() {
        return capturing;
    }

    @Override
    public void stopCapture() {
        Log.i("HostMedia", "stopCapture");
        capturing = false;
    }

    /** The host's media state: whether the microphone is capturing. */
    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    @Override
    public boolean isMicOpen() {
        return micOpen;
    }

    @Override
    public boolean isMicOpened() {
        return micOpen;
    }

    @Override
    public void openMic(int reason) {
        setMic(true);
    }

    @Override
    public void closeMic() {
        setMic(false);
    }

    private void setMic(boolean open) {
        micOpen = open;
        capturing = open;
        Log.i("HostMedia", open ? "mic open" : "mic closed");
        EventCenter.getDefault().post(new MicStateChangedArgs(open ? 1 : 2));
    }

    @Override
    public LongSparseArray<Integer> getChannelSpeakList() {
        return speakList;
    }

    @Override
    public LongSparseArray<Integer> getSpeakingStates() {
        return speakList;
    }

    /** The channel reports a user's speaking state (1 or 2 speaking, 3 muted). */
    public void speak(long uid, int state) {
        speakList.put(uid, state);
        NotificationCenter.getObserver(IRoomClient.class).onChannelSpeakList(uid, state, speakList);
    }

    @Override
    public List<AudioVolume> getAudioVolumeList() {
        return volumes;
    }

    /** The voices the channel's audio reports now. */
    public void setAudioVolumes(List<AudioVolume> heard) {
        volumes.clear();
        volumes.addAll(heard);
        NotificationCenter.getObserver(IRoomClient.class).updateAudioVolumeList(new ArrayList<>(heard));
    }
}
