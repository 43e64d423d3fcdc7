package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateDisableEventArgs {

    public final boolean disableMic;
    public final long admin;

    public ChannelMicStateDisableEventArgs(boolean disableMic, long admin) {
        this.disableMic = disableMic;
        this.admin = admin;
    }

    public boolean isDisableMic() {
        return disableMic;
    }

    public long getAdmin() {
        return admin;
    }

    public long getAdminUid() {
        return admin;
    }

    @Override
    public String toString() {
        return "ChannelMicStateDisableEventArgs(" + "disableMic=" + disableMic + ", " + "admin=" + admin + ")";
    }
}
