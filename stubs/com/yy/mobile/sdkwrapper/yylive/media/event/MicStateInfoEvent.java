package com.yy.mobile.sdkwrapper.yylive.media.event;

/** Stand-in: the host media's microphone event under another name (see MicStateArgs). */
public class MicStateInfoEvent extends MicStateEventArgs {
    public MicStateInfoEvent(int micState) {
        super(micState);
    }
}
