/*
 * RecyclerView that builds its own SimpleChatManager in the constructor and forwards calls to it.
 * Callers bind an adapter, optionally set the cap and interval, then call start, buffer messages
 * and finally release. The setup methods return the view so they can be chained before start.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import android.content.Context;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.yy.core.room.ChannelMessage;

import java.util.List;

public class SimpleChatView<T extends BaseChatAdapter> extends RecyclerView {
    private SimpleChatManager manager;

    public SimpleChatView(Context context) {
        this(context, null);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initManager(context);
    }

    private void initManager(Context context) {
        manager = new SimpleChatManager(context, this);
    }

    /**
     * Must come before start, which binds this adapter to the list.
     */
    public SimpleChatView bindAdapter(T adapter) {
        if (manager != null)
            manager.setAdapter(adapter);
        return this;
    }

    /** The most lines the list keeps; older ones leave from the top. */
    public SimpleChatView setMaxCount(int maxCount) {
        if (manager != null) {
            manager.setMaxMessages(maxCount);
        }
        return this;
    }

    public void setKeyBoardShow(boolean keyboardShow) {
        if (manager != null) {
            manager.setKeyboardShown(keyboardShow);
        }
    }

    /**
     * Reads the manager's package-level field directly.
     */
    public boolean isKeyboardShown() {
        if (manager != null) {
            return manager.keyboardShown;
        }
        return false;
    }

    public void scrollToBottom() {
        if (manager != null) {
            manager.scrollToBottom();
        }
    }

    public void bufferMessage(ChannelMessage chatMessage) {
        if (manager != null) {
            manager.bufferMessage(chatMessage);
        }
    }

    public void bufferMessages(List<ChannelMessage> messages) {
        if (manager != null) {
            manager.bufferMessages(messages);
        }
    }

    /**
     * The annotation is only a lint hint. A negative value still reaches the manager, which falls
     * back to 400 ms. It takes effect only if set before start.
     */
    public SimpleChatView setBufferInterval(@IntRange(from = 0) int millis) {
        if (manager != null) {
            manager.setBufferInterval(millis);
        }
        return this;
    }

    public void start() {
        if (manager != null) {
            manager.start();
        }
    }

    /**
     * Stops the buffer loop. The manager itself stays, so messages buffered later are collected
     * but never shown.
     */
    public void release() {
        if (manager != null) {
            manager.release();
        }
    }
}
