/*
 * Contract for chat rows: fill the row's views from one message.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import com.yy.core.room.ChannelMessage;

public interface IChatHolder {
    void bindMessage(ChannelMessage msg, int position);
}
