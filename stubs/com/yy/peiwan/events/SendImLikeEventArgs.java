package com.yy.peiwan.events;

/** Stand-in for the host's event asking to send a like message to a user in private chat. */
public class SendImLikeEventArgs {

    public final long uid;
    public final String nick;

    public SendImLikeEventArgs(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }
}
