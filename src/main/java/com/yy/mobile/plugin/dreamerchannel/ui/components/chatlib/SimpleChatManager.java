/*
 * Runs a RecyclerView chat list. start installs the layout manager, spacing and adapter, registers
 * the scroll listener and starts a BufferChat. Buffered messages reach showMessages in batches.
 * There they are appended, trimmed to maxMessages, and the list either scrolls to the bottom or
 * shows a new-message tip inserted beside the list in its parent. setAdapter must be called before
 * start, because start binds the adapter and most methods read it. Settings take effect only if
 * set before start.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.common.util.AppContextHolder;
import com.yy.core.room.ChannelMessage;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.ui.utils.DensityUtils;

import java.util.List;

public class SimpleChatManager implements ISimpleChat {
    /** 默认刷新时间间隔, 0.4s*/
    private static final int DEFAULT_INTERVAL_MS = 400;

    /** 默认条目间间隔 */
    private static final int DEFAULT_SPACING = DensityUtils.dip2px(AppContextHolder.getInstance().getAppContext(), 6.0f);

    /** 距底部超过该条数时, 先直接跳到离底部该条数的位置再平滑滚动 */
    private static final int DEFAULT_SCROLL_OFFSET = 10;

    /**
     * Cap on items kept; trimMessages drops the oldest items above it.
     */
    private static final int MAX_MESSAGES = 200;

    private Context context;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private BaseChatAdapter adapter;

    private IBufferChat bufferChat;

    private int intervalMs = DEFAULT_INTERVAL_MS;
    private int spacing = DEFAULT_SPACING;
    private int scrollOffset = DEFAULT_SCROLL_OFFSET;
    private int maxMessages = MAX_MESSAGES;

    /**
     * While true, batches that arrive away from the bottom do not show the tip.
     */
    boolean keyboardShown = false;
    /**
     * Grows across batches until the tip is hidden by reaching the bottom.
     */
    int newMessageCount = 0;

    SimpleChatManager(Context context, @NonNull RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

    }

    /**
     * The interval is copied now, so setBufferInterval after start does not change the running
     * buffer.
     */
    private void startBuffer() {
        bufferChat = new BufferChat(this, intervalMs);
        bufferChat.start();
    }

    private void registerScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles with the last item fully visible, the user has seen
                // everything, so the tip and its count are cleared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (findLastCompletelyVisible() == getItemCount() - 1) {
                        hideNewsTip();
                    }
                }
            }
        });
    }

    private void hideNewsTip() {
        View newsView = findNewsView();
        if (newsView != null) {
            newsView.setVisibility(View.GONE);
            // The count resets only when the tip view exists.
            newMessageCount = 0;
        }
    }

    private View findNewsView() {
        // The tip lives in the list's parent, so the parent must be a ViewGroup.
        ViewGroup parent = (ViewGroup)recyclerView.getParent();
        return parent.findViewById(R.id.chat_news_id);
    }

    private void setupRecyclerView() {
        // 间距
        recyclerView.addItemDecoration(new ChatDecoration(spacing));

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);//绑定
    }

    @Override
    public void bufferMessages(List<ChannelMessage> messages) {
        // Before start there is no buffer, and messages are dropped without notice.
        if (bufferChat != null) {
            bufferChat.addMessages(messages);
        }
    }

    @Override
    public void bufferMessage(ChannelMessage msg) {
        if (bufferChat != null) {
            bufferChat.addMessage(msg);
        }
    }



    @Override
    public void showMessages(List<ChannelMessage> messages) {
        // The position is checked before appending, so it reflects where the user was before the
        // batch grew the list.
        if (!isAtBottom()) {
            if (!keyboardShown) {
                showNewsTip(messages.size());
            }
            adapter.addMessages(messages);
            trimMessages();
        } else {
            adapter.addMessages(messages);
            trimMessages();
            scrollToBottom();
        }
    }

    @Override
    public void release() {
        if (bufferChat != null) {
            bufferChat.release();
        }
    }

    private void trimMessages() {
        // Trimming runs after every append, so the list never stays above the cap between batches.
        int lastPosition = getLastPosition();
        if (lastPosition >= maxMessages) {
            // With 250 items the last position is 249, so 50 items from position 0 are removed,
            // leaving 200.
            adapter.removeRange(0, lastPosition + 1 - maxMessages);
        }
    }

    private boolean isAtBottom() {
        // An empty list gives NO_POSITION (-1), which equals 0 - 1, so an empty list counts as at
        // the bottom.
        return layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;
    }

    public void scrollToBottom() {
        // Posted so it runs after the just-added items are laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int lastPosition = adapter.getItemCount() - 1;
                // With 150 items and item 100 last visible, lastPosition is 149 and the gap is 49,
                // which is at least 10. The list jumps to 139 and smooth-scrolls only the last ten
                // rows.
                if (lastPosition - layoutManager.findLastVisibleItemPosition() >= scrollOffset) {
                    recyclerView.scrollToPosition(lastPosition - scrollOffset);
                }
                recyclerView.smoothScrollToPosition(lastPosition);
            }
        });
    }

    /**
     * Adds this batch to the running count. The tip is inflated and placed only the first time.
     * Later calls find it by id and only update the number and visibility.
     */
    private void showNewsTip(int messageSize) {
        newMessageCount += messageSize;
        final ViewGroup parent = (ViewGroup)recyclerView.getParent();
        RelativeLayout newsView = parent.findViewById(R.id.chat_news_id);
        if (newsView == null) {
            newsView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_chat_news, null);
            // Giving it this id lets findNewsView and later calls find the same tip instead of
            // inflating another.
            newsView.setId(R.id.chat_news_id);
            ((TextView)newsView.findViewById(R.id.tv_chat_num)).setText("" + newMessageCount);
            // The list is a child of parent, so index becomes its slot and the tip is added right
            // after it, drawn above the list.
            int index = parent.getChildCount();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).equals(recyclerView)) {
                    index = i;
                }
            }
            parent.addView(newsView, index + 1);

            ViewGroup.LayoutParams lp = newsView.getLayoutParams();
            // ConstraintLayout: the tip is pinned to the list's bottom and left edges.
            if(lp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams rlp = (ConstraintLayout.LayoutParams)lp;
                rlp.bottomToBottom = recyclerView.getId();
                rlp.leftToLeft = recyclerView.getId();
                newsView.setLayoutParams(rlp);
            } else if(lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                int listBottom = recyclerView.getBottom();
                // The margin equals the space below the list, so the tip sits on the list's bottom
                // edge. With a parent height of 1000 and a list bottom of 800, the margin is 200.
                int marginBottom = parent.getHeight() - listBottom;
                rlp.bottomMargin = marginBottom;
                newsView.setLayoutParams(rlp);
            } else if(lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) lp;
                rlp.gravity = Gravity.BOTTOM;
                int listBottom = recyclerView.getBottom();
                int marginBottom = parent.getHeight() - listBottom;
                rlp.bottomMargin = marginBottom;
                rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                newsView.setLayoutParams(rlp);
            } else if(lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)lp;
                llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                llp.height = DensityUtils.dip2px(context, 24.0f);
                // A negative top margin equal to its 24dp height pulls the tip up over the bottom
                // of the list above it.
                llp.topMargin = -llp.height;
                newsView.setLayoutParams(llp);
            }
            // Tapping the tip scrolls to the bottom. Reaching it fires the idle scroll callback,
            // which hides the tip.
            newsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToBottom();
                }
            });
        }
        ((TextView)newsView.findViewById(R.id.tv_chat_num)).setText("" + newMessageCount);
        newsView.setVisibility(View.VISIBLE);
    }

    private int findLastCompletelyVisible() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }



    private int getItemCount() {
        return adapter.getItemCount();
    }

    private int getLastPosition() {
        return adapter.getItemCount() - 1;
    }


    public void setAdapter(BaseChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void start() {
        setupRecyclerView();
        registerScrollListener();
        startBuffer();
    }

    public void setBufferInterval(int intervalMs) {
        // A negative value falls back to 400 ms; zero is kept.
        this.intervalMs = intervalMs < 0 ? DEFAULT_INTERVAL_MS : intervalMs;
    }

    public void setMaxMessages(int maxMessages) {
        // Not checked. A cap of 0 removes every item on each flush, because position 0 already
        // meets it.
        this.maxMessages = maxMessages;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }
}
