package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the more menu's report item was tapped. */
class ChannelReportBtnClickEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelReportBtnClickEventArgs"
}
