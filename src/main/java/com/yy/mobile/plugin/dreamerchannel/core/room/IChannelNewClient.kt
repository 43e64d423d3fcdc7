package com.yy.mobile.plugin.dreamerchannel.core.room

/** Core-client callbacks of the room's chat input (NotificationCenter). */
interface IChannelNewClient {

    fun onKeyBoradChange(isKeyBoardShow: Boolean)

    fun onChatInputClick()

    fun onSendMessageSuccess()
}
