/*
 * Declares chat operations on a channel's message list for a BaseApi implementation: adding,
 * updating and appending a ChannelMessage, and disposing of held messages.
 */
package com.yy.mobile.plugin.dreamerchannel.core.api

import com.yy.core.room.ChannelMessage
import com.yy.mobile.ylink.bridge.coreapi.BaseApi

/**
 * channel chat api
 */
abstract class IChannelChatApi: BaseApi() {
    abstract fun addChannelMessage(message: ChannelMessage)

    abstract fun disposeMessages()

    abstract fun updateChannelMessage(message: ChannelMessage)

    abstract fun appendChannelMessage(message: ChannelMessage)
}
