package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the more menu's leave item was tapped. */
class ChannelLeaveBtnClickEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelLeaveBtnClickEventArgs"
}
