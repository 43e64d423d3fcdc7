package com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params;

/** Stand-in: a video view of one user's stream. */
public class UserUidVideoViewParam extends VideoViewParam {

    public UserUidVideoViewParam(long uid) {
        super(uid);
    }
}
