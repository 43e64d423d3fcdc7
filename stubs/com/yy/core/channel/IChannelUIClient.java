package com.yy.core.channel;

/** Stand-in: the host channel's UI callbacks (NotificationCenter). */
public interface IChannelUIClient {

    /** The answer to a channel operation, with the context string of its request. */
    void onRequestOperRes(int resCode, int operCode, String context);

    void chooseEditInput();
}
