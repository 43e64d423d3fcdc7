package com.yy.mobile.plugin.dreamerchannel.core.room

import com.yy.core.room.ChannelMessage
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs

/** The plug-in's room core: the cores add their lines to the room's public chat through it. */
class RoomCore private constructor() {

    companion object {
        private val instance = RoomCore()

        @JvmStatic
        fun getInstance(): RoomCore = instance
    }

    /** Posts the line for the chat lists. */
    fun appendChannelMessage(message: ChannelMessage) {
        EventCenter.getDefault().post(OnAppendChannelMessageEventArgs(message))
    }
}
