package com.yy.mobile.plugin.dreamerchannel.ui.events

/** Posted when the play-cloud-game button was tapped. */
class ChannelPlayCloudGameBtnClickEventArgs {
    /**
     * The event carries no fields, so its class name is all there is to print.
     */
    override fun toString() = "ChannelPlayCloudGameBtnClickEventArgs"
}
