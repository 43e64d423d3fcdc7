package com.yy.core.media.channel;

/** Stand-in: one voice heard in the channel and how loud it is. */
public class AudioVolume {

    public long uid;
    public int volume;

    public AudioVolume(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "AudioVolume(uid=" + uid + ", volume=" + volume + ")";
    }
}
