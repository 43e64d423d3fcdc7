package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateControlMicEventArgs {

    public final boolean controlMic;
    public final long time;
    public final long admin;

    public ChannelMicStateControlMicEventArgs(boolean controlMic, long time, long admin) {
        this.controlMic = controlMic;
        this.time = time;
        this.admin = admin;
    }

    public boolean isControlMic() {
        return controlMic;
    }

    public long getTime() {
        return time;
    }

    public long getAdmin() {
        return admin;
    }

    public long getAdminUid() {
        return admin;
    }

    @Override
    public String toString() {
        return "ChannelMicStateControlMicEventArgs(" + "controlMic=" + controlMic + ", " + "time=" + time + ", " + "admin=" + admin + ")";
    }
}
