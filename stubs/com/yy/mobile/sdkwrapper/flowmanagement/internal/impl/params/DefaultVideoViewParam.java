package com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params;

/** Stand-in: a video view of the channel's stream. */
public class DefaultVideoViewParam extends VideoViewParam {

    public DefaultVideoViewParam(int index) {
        super(0);
    }
}
