package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the like item or button was tapped. */
class ChannelLikeBtnClickEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelLikeBtnClickEventArgs"
}
