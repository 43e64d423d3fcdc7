package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the room was unfavourited by the like item. */
class ChannelLikeCancelEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelLikeCancelEventArgs"
}
