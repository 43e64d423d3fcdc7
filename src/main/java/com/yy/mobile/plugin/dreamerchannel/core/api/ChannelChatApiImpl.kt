package com.yy.mobile.plugin.dreamerchannel.core.api

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.core.room.ChannelMessage
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore

/** The chat API that the plug-in offers its host: the room's public chat of RoomCore. */
@DartsRegister(dependent = IChannelChatApi::class)
class ChannelChatApiImpl : IChannelChatApi() {

    /**
     * Both add methods do the same. RoomCore keeps only the latest 200 lines.
     */
    override fun addChannelMessage(message: ChannelMessage) = RoomCore.getInstance().appendChannelMessage(message)

    override fun appendChannelMessage(message: ChannelMessage) = RoomCore.getInstance().appendChannelMessage(message)

    /**
     * Only empties the history and posts no event, so lines already shown stay.
     */
    override fun disposeMessages() = RoomCore.getInstance().clearChatHistory()

    /** The chat lists show lines as they come and change none afterwards, so an update changes nothing shown. */
    override fun updateChannelMessage(message: ChannelMessage) {
    }
}
