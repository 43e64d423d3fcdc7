/*
 * Message buffer that runs as its own Runnable: start begins periodic flushing, release stops it.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import com.yy.core.room.ChannelMessage;

import java.util.List;

public interface IBufferChat extends Runnable{

    void start();

    void addMessage(ChannelMessage chatMessage);

    void addMessages(List<ChannelMessage> messages);

    void release();
}
