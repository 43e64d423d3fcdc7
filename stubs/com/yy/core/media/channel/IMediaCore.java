package com.yy.core.media.channel;

import com.garvato.core.IBaseCore;

/** Stand-in interface of the host's media core (com.yy.host.HostMedia serves it). */
public interface IMediaCore extends IBaseCore {

    boolean isCapturing();

    void stopCapture();
}
