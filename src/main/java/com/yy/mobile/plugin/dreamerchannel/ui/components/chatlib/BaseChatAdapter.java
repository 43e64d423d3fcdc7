/*
 * Adapter contract the chat manager drives: appending messages and dropping a run of items once
 * the list passes its cap.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.core.room.ChannelMessage;

import java.util.List;

public abstract class BaseChatAdapter extends RecyclerView.Adapter<BaseChatViewHolder>{
    /**
     * SimpleChatManager calls this with min 0 and a count, removing the oldest items.
     */
    public abstract void removeRange(int min, int size);

    public abstract void addMessage(ChannelMessage channelMessage);

    public abstract void addMessages(List<ChannelMessage> messages);
}
