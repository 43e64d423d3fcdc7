/*
 * Chat list contract: buffer incoming messages, show a flushed batch, release resources.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import com.yy.core.room.ChannelMessage;

import java.util.List;

public interface ISimpleChat {
    void bufferMessages(List<ChannelMessage> messages);

    void bufferMessage(ChannelMessage msg);

    void showMessages(List<ChannelMessage> messages);

    void release();
}
