package com.yy.core.room;

import com.garvato.core.IBaseCore;

/** Stand-in interface of the host's room core (com.yy.host.HostChannel serves it). */
public interface IRoomV2Core extends IBaseCore {

    long getCurrentTopSid();

    long getCurrentSubSid();
}
