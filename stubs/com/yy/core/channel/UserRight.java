package com.yy.core.channel;

/** Stand-in for the signed-in user's rights over other users in the channel. */
public class UserRight {

    public final boolean hasDirectKickUserRight;

    public UserRight(boolean hasDirectKickUserRight) {
        this.hasDirectKickUserRight = hasDirectKickUserRight;
    }
}
