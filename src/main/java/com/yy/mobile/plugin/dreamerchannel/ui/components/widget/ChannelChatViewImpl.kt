/*
 * Builds a FrameLayout that shows the channel chat list and exposes it through ChannelChatView. At
 * construction it checks whether a game is playing. If none is, initViews binds the bus and
 * NotificationCenter observers, inflates the list, starts the SimpleChatView and adds the
 * chat-history entry. release undoes those steps and is reached from onDetachedFromWindow only
 * when the views were built. Bus events buffer incoming messages. Core keyboard events replace the
 * parent's RelativeLayout params and scroll to the newest message.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.notification.NotificationCenter
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.channel.api.ChannelChatView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.SimpleChatAdapter
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.SimpleChatView
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.log.Logger

class ChannelChatViewImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EventCompat, ChannelChatView {
    private val logTag = "ChannelChatViewImpl"
    /**
     * Assigned only in initViews, and every handler below reads it, so those handlers assume
     * initViews has already run.
     */
    lateinit var mChatView: SimpleChatView<SimpleChatAdapter>

    init {
        Logger.info(logTag, "init")
        // While a game is playing, nothing is inflated or subscribed, and the view stays empty.
        if (!RoomUtils.getInstance().isPlayingGame()) {
            initViews()
        }
    }

    fun initViews() {
        Logger.info(logTag, "onCreate")

        // Registers both the generated binder and the NotificationCenter observer; onEventUnBind
        // in release removes both.
        onEventBind()

        LayoutInflater.from(context).inflate(R.layout.layout_chat_list, this)
        val chatAdapter = SimpleChatAdapter(context, null)
        mChatView = findViewById(R.id.chat)
        // Passes a limit of 50 to the chat view before starting it with the new adapter.
        mChatView.bindAdapter(chatAdapter).setMaxCount(50).start()

        // Paired with removeChatHistoryWxOfficialAccount in release, so the entry is added once
        // per built view.
        RoomCore.getChannelRoomCore().addChatHistoryWxOfficialAccount()
    }

    override fun release() {
        Logger.info(logTag, "onDestroy")

        // Unbinding before releasing the chat view stops later message events from reaching a
        // released view.
        onEventUnBind()

        mChatView.release()

        RoomCore.getChannelRoomCore().removeChatHistoryWxOfficialAccount()

    }

    override fun asView(): View = this

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // When no views were built (init found a game playing) there is nothing to release.
        if (!::mChatView.isInitialized) return

        release()
    }

    @BusEvent(mainThread = true)
    fun onAppendChannelMessage(args: OnAppendChannelMessageEventArgs) {
        mChatView.bufferMessage(args.message)
        // Messages are always buffered, but the list jumps to the bottom only while the keyboard
        // is shown.
        if (mChatView.isKeyboardShown()) {
            mChatView.scrollToBottom()
        }
    }

    @BusEvent(mainThread = true)
    fun onAppendMultiChannelMessage(args: OnAppendMultlChannelMessageEventArgs) {
        mChatView.bufferMessages(args.messages)
        if (mChatView.isKeyboardShown()) {
            mChatView.scrollToBottom()
        }
    }

    @CoreEvent(clientClass = IChannelNewClient::class)
    fun onKeyBoradChange(isKeyBoardShow: Boolean) {
        // Matches init: during a game no views exist, so the event is ignored before mChatView is
        // touched.
        if (RoomUtils.getInstance().isPlayingGame()) return

        // A safe cast gives null when the view is detached or its parent is not a ViewGroup.
        val parent = (asView().parent as? ViewGroup)

        // 无论parent是否为null，都通知mChatView键盘显示/隐藏状态变化
        mChatView.setKeyBoardShow(isKeyBoardShow)

        // Only the layout change needs a parent; the chat view has already been told the keyboard
        // state.
        if (parent == null) return
        Logger.info(logTag, "->onKeyBoradChange $isKeyBoardShow")
        // The replacement params are RelativeLayout ones using top_container,
        // center_seat_container and bottom_container, so the parent is expected to sit in a
        // RelativeLayout holding those ids.
        if (isKeyBoardShow) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.BELOW, R.id.top_container)
            // Leaves 52 dp, converted to pixels, below the list while the keyboard is up.
            layoutParams.bottomMargin = DensityUtils.dpToPx(context, 52f)
            parent.layoutParams = layoutParams
        } else {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.addRule(RelativeLayout.BELOW, R.id.center_seat_container)
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_container)
            layoutParams.topMargin = 0
            parent.layoutParams = layoutParams
        }
        mChatView.scrollToBottom()
    }

    @CoreEvent(clientClass = IChannelNewClient::class)
    fun onChatInputClick() {
        mChatView.scrollToBottom()
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
        NotificationCenter.removeObserver(this)
    }

    override fun onEventBind() {
        // The binder is created on the first bind and reused by later calls.
        if (eventBinder == null) {
            eventBinder = `ChannelChatViewImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
        NotificationCenter.addObserver(this)
    }

    private var eventBinder: EventBinder? = null
}
