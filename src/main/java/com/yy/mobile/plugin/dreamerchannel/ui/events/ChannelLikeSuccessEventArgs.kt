package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the room was favourited by the like item. */
class ChannelLikeSuccessEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelLikeSuccessEventArgs"
}
