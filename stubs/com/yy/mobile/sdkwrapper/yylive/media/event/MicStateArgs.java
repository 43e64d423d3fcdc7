package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Stand-in for the host media's microphone event (1 open, 2 muted). The host posts one event; its
 * four class names, as the callers write them, are one event.
 */
public class MicStateArgs {

    public final int micState;

    public MicStateArgs(int micState) {
        this.micState = micState;
    }
}
