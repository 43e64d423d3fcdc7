package com.yy.core.channel;

/** Stand-in for the signed-in user's role in the current channel. */
public class MobileChannelRole {

    private final boolean adminPower;
    private final boolean owner;

    public MobileChannelRole(boolean adminPower, boolean owner) {
        this.adminPower = adminPower;
        this.owner = owner;
    }

    public boolean hasAdminPower() {
        return adminPower;
    }

    public boolean isOwner() {
        return owner;
    }
}
