/*
 * The adapter keeps its own list of messages. getItemViewType maps each message type to a row
 * kind, onCreateViewHolder builds the holder for that kind, and onBindViewHolder hands the message
 * and its position to the holder. addMessage, addMessages and removeRange change the list and then
 * report exactly the range they changed, which keeps the list and the RecyclerView in step.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.core.room.ChannelMessage
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.FastDateCoreImpl
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders.SendGiftChatHolder
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders.UserMatchChatHolder
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.holders.UserUpDownMicChatHolder
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.BaseChatAdapter
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.BaseChatViewHolder

/**
 * The room's chat rows, one kind per message type: interact requests and seat leaves (500/501), a
 * match (502), a user entering (104), system lines (102/125/126), gifts and users' texts (the rest).
 */
class SimpleChatAdapter(private val context: Context, messages: List<ChannelMessage>?) : BaseChatAdapter() {

    /**
     * A copy of the given list, empty when that list is null; later changes the caller makes to
     * its list do not reach the adapter.
     */
    private val messages = ArrayList<ChannelMessage>(messages ?: emptyList())

    companion object {
        private const val ROW_USER_LINE = 0
        private const val ROW_MATCH = 1
        private const val ROW_ENTER = 2
        private const val ROW_SYSTEM = 3
        private const val ROW_TEXT = 4
        private const val ROW_GIFT = 5
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Any type not listed here, users' texts included, falls to ROW_TEXT.
     */
    override fun getItemViewType(position: Int): Int = when (messages[position].messageType) {
        FastDateCoreImpl.MSG_TYPE_INTERACT_REQUEST, FastDateCoreImpl.MSG_TYPE_LEAVE_SEAT -> ROW_USER_LINE
        FastDateCoreImpl.MSG_TYPE_MATCH_SUCCESS -> ROW_MATCH
        104 -> ROW_ENTER
        102, 125, 126 -> ROW_SYSTEM
        ChannelMessage.TYPE_GIFT -> ROW_GIFT
        else -> ROW_TEXT
    }

    /**
     * ROW_ENTER rows use UserTextHolder with its flag set, so they print the entry line instead of
     * the message text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            ROW_USER_LINE -> UserUpDownMicChatHolder(inflater.inflate(R.layout.item_chat_user_line, parent, false))
            ROW_MATCH -> UserMatchChatHolder(inflater.inflate(R.layout.item_chat_match, parent, false))
            ROW_SYSTEM -> SystemHolder(inflater.inflate(R.layout.item_chat_system, parent, false))
            // The gift holder is given the context, the parent, a layout id and this adapter, not
            // an inflated view.
            ROW_GIFT -> SendGiftChatHolder(context, parent, R.layout.item_chat_user_line, this)
            else -> UserTextHolder(inflater.inflate(R.layout.item_chat_user_line, parent, false), viewType == ROW_ENTER)
        }
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder, position: Int) {
        holder.bindMessage(messages[position], position)
    }

    override fun addMessage(channelMessage: ChannelMessage) {
        messages.add(channelMessage)
        notifyItemInserted(messages.size - 1)
    }

    override fun addMessages(messages: List<ChannelMessage>) {
        // The start is taken before addAll: with 10 rows and 3 new messages, rows 10 to 12 are
        // reported as inserted.
        val start = this.messages.size
        this.messages.addAll(messages)
        notifyItemRangeInserted(start, messages.size)
    }

    override fun removeRange(min: Int, size: Int) {
        // Clearing the sub-list removes the rows from the list itself; if min + size runs past the
        // end, IndexOutOfBoundsException is thrown before anything is reported.
        messages.subList(min, min + size).clear()
        notifyItemRangeRemoved(min, size)
    }

    /** A system line: its text. */
    private class SystemHolder(view: View) : BaseChatViewHolder(view) {
        override fun bindMessage(msg: ChannelMessage, position: Int) {
            (getView(R.id.txt) as TextView).text = msg.text
        }
    }

    /** A user's line: the nick and what the user said, or that the user came in; a tap opens the user card. */
    private class UserTextHolder(view: View, private val enter: Boolean) : BaseChatViewHolder(view) {
        override fun bindMessage(msg: ChannelMessage, position: Int) {
            // The medal shows only when the message's extra info has that key; a null map hides
            // it.
            getView(R.id.tv_medal).visibility =
                if (msg.extendInfo?.containsKey("extra_message_isow") == true) View.VISIBLE else View.GONE
            getView(R.id.iv_user).visibility = View.GONE
            (getView(R.id.txt) as TextView).text = if (enter) "${msg.nickname} 进入房间" else "${msg.nickname}：${msg.text}"
            // Set on every bind, so a reused row opens the card of the message it shows now.
            rootView.setOnClickListener {
                // Outside a FragmentActivity, the tap does nothing.
                val activity = it.context as? FragmentActivity ?: return@setOnClickListener
                FastDateChannelUserCard.showCard(activity, activity.supportFragmentManager, msg.uid)
            }
        }
    }
}
