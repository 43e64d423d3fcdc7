package com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params;

/** Stand-in: whose stream a host video view shows (uid 0: the channel's stream). */
public abstract class VideoViewParam {

    public final long uid;

    protected VideoViewParam(long uid) {
        this.uid = uid;
    }
}
