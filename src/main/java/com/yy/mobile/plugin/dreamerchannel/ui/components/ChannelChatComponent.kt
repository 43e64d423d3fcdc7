/*
 * Fragment that shows the channel chat list. On view creation it binds the event binder, attaches
 * an adapter to the chat view and starts it, then asks RoomCore to replay chat history. Incoming
 * messages are buffered into the view on the main thread. Keyboard changes swap the parent's
 * layout between sitting under the top container and filling the gap between the seat area and the
 * bottom bar. Views are found through a per-fragment id cache, which is cleared together with the
 * event binding in onDestroyView.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.annotation.CoreEvent
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.SimpleChatAdapter
import com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib.SimpleChatView
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.peiwan.baseui.BaseMainFragment
import java.util.HashMap

class ChannelChatComponent : BaseMainFragment() {

    lateinit var mRootView: View
    lateinit var mChatView: SimpleChatView<SimpleChatAdapter>
    private var eventBinder: EventBinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_chat_layout, container, false)
        return mRootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is created once and reused when the view is created again.
        if (eventBinder == null) {
            eventBinder = `ChannelChatComponent$$EventBinder`()
        }
        // The handlers use mChatView, which is only assigned further down in this method.
        eventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no activity.
        val chatAdapter = SimpleChatAdapter(activity ?: throw NullPointerException(), null)
        // getView() already returns the root inflated in onCreateView, so the lookup can find the
        // chat view.
        mChatView = findViewCached(R.id.chat) as SimpleChatView<SimpleChatAdapter>
        mChatView.bindAdapter(chatAdapter)
            .setBufferInterval(50)
            .start()
        RoomCore.getInstance().replayChatHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mChatView.release();
        // This pairs with the replay in onViewCreated, so the history is cleared when the fragment
        // is destroyed.
        RoomCore.getInstance().clearChatHistory()
    }

    @BusEvent(mainThread = true)
    fun onAppendChannelMessage(args: OnAppendChannelMessageEventArgs) {
        mChatView.bufferMessage(args.message)
        // It scrolls only while the keyboard is up; otherwise the scroll position is left to the
        // chat view.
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

    @CoreEvent(sqy = IChannelNewClient::class)
    fun onKeyBoradChange(isKeyBoardShow: Boolean) {
        // These are RelativeLayout params, so the BELOW and ABOVE rules apply only when the parent
        // sits in a RelativeLayout.
        val rootParent = mRootView.parent;
        mChatView.setKeyBoardShow(isKeyBoardShow);
        if (rootParent is ViewGroup) {
            if (isKeyBoardShow) {
                //显示键盘时聊天布局位于顶部容器下方
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.BELOW, R.id.top_container)
                // 52 dp is converted to pixels for the screen density.
                params.bottomMargin =
                    DensityUtils.dip2px(activity, 52F)
                rootParent.layoutParams = params

                mChatView.scrollToBottom()
            } else {
                //隐藏键盘时聊天布局位于座位区和底部栏之间
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                params.addRule(RelativeLayout.BELOW, R.id.center_seat_container)
                params.addRule(RelativeLayout.ABOVE, R.id.bottom_container)
                params.topMargin = 0
                rootParent.layoutParams = params
            }
        }
    }

    /**
     * 带缓存的findViewById
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns the cached view for the id, or finds it in the fragment's root and caches it. It
     * returns null without caching when there is no root or no matching view.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views means a later view hierarchy is looked up fresh, not served
        // from the destroyed one.
        clearViewCache()
        eventBinder?.unBindEvent()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ChannelChatComponent {
            // Returns a new fragment on every call, not a shared one.
            return ChannelChatComponent()
        }
    }
}
