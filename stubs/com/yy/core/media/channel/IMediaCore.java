package com.yy.core.media.channel;

import androidx.collection.LongSparseArray;

import com.garvato.core.IBaseCore;

/** Stand-in interface of the host's media core (com.yy.host.HostMedia serves it). */
public interface IMediaCore extends IBaseCore {

    boolean isCapturing();

    void stopCapture();

    boolean isMicOpen();

    boolean isMicOpened();

    void openMic(int reason);

    void closeMic();

    /** The channel's speaking states by uid: 1 or 2 speaking, 3 muted. */
    LongSparseArray<Integer> getChannelSpeakList();

    LongSparseArray<Integer> getSpeakingStates();

    /** The voices heard in the channel now. */
    java.util.List<AudioVolume> getAudioVolumeList();
}
