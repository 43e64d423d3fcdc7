/*
 * Collects chat messages from any thread and hands them to the chat in batches on the main thread.
 * start posts the first run. Each run flushes the pending list into showMessages, then reposts
 * itself after intervalMs. release removes the pending run, so the loop ends.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import android.os.Handler;
import android.os.Looper;

import com.yy.core.room.ChannelMessage;
import com.yy.mobile.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BufferChat implements IBufferChat {

    /**
     * Static, so one lock is shared by every instance.
     */
    private static final Object lock = new Object();

    private ISimpleChat chat;

    private Handler handler = new Handler(Looper.getMainLooper());
    private int intervalMs;

    private List<ChannelMessage> pendingMessages;

    BufferChat(ISimpleChat chat, int intervalMs) {
        this.chat = chat;
        this.intervalMs = intervalMs;
        pendingMessages = new ArrayList<>();
    }

    @Override
    public void start() {
        // Removing first keeps a second start from running two loops at once.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void addMessage(ChannelMessage message) {
        if (message == null) {
            return;
        }
        synchronized (lock) {
            pendingMessages.add(message);
        }
    }

    @Override
    public void addMessages(List<ChannelMessage> messages) {
        if (ListUtils.isEmpty(messages)) {
            return;
        }
        synchronized (lock) {
            pendingMessages.addAll(messages);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(this);
        chat = null;
        pendingMessages.clear();
        pendingMessages = null;
    }

    @Override
    public void run() {
        // After release the chat is null, so a run that was already queued returns without
        // reposting and the loop stops.
        if (chat == null) {
            return;
        }
        if (ListUtils.isEmpty(pendingMessages)) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, intervalMs);
            return;
        }

        synchronized (lock) {
            // The chat receives the live list and it is cleared afterwards. Holding the lock makes
            // adders on other threads wait until the flush ends.
            chat.showMessages(pendingMessages);
            pendingMessages.clear();
        }
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMs);
    }
}
