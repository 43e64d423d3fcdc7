package com.yy.mobile.sdkwrapper.yylive.event;

/** Stand-in: the channel kicked the user out, with its reason. */
public class ChannelKickOffEventArgs {

    public final String reason;

    public ChannelKickOffEventArgs(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ChannelKickOffEventArgs(reason=" + reason + ")";
    }
}
