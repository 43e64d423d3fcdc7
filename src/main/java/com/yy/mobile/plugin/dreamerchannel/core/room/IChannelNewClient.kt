package com.yy.mobile.plugin.dreamerchannel.core.room

import com.garvato.core.basechannel.ChannelLoginUserPowerInfo

/** Core-client callbacks of the room's chat input and of the user's voice in the channel (NotificationCenter). */
interface IChannelNewClient {

    /**
     * isKeyBoardShow is true when the keyboard shows and false when it hides.
     */
    fun onKeyBoradChange(isKeyBoardShow: Boolean)

    fun onChatInputClick()

    /**
     * Implementers must keep these names exactly, spelling included.
     */
    fun onSendMessageSuccess()

    /** A user's voice was banned (or allowed again) in the channel. */
    fun disableVoice(topSid: Long, subSid: Long, uid: Long, isDisable: Boolean)

    /** The signed-in user's powers in the channel came or changed. */
    fun onGetUserPermRes(info: ChannelLoginUserPowerInfo)
}
