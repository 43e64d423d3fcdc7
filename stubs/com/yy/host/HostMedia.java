package com.yy.host;

import android.util.Log;

import com.yy.core.media.channel.IMediaCore;

/** Stand-in for the host's media core: it keeps whether the microphone is capturing. */
public final class HostMedia implements IMediaCore {

    public static final HostMedia INSTANCE = new HostMedia();

    private boolean capturing;

    private HostMedia() {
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
}
