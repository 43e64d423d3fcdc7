package com.yy.core.channel.api;

import android.view.View;

/** Stand-in: a chat view the host places in a channel screen. */
public interface ChannelChatView {

    void release();

    View asView();
}
