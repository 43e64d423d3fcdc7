// The rows of the channel list: the top channel (header), its channels (groups) and their sub-channels.
package com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist

open class ChannelBean {
    /**
     * Ids are 0 until set.
     */
    var topSid: Long = 0
    var subSid: Long = 0
    var channelName: String? = null
    var channelType: Int = 0
    var hasPassword: Boolean = false
    var onlineCount: Int = 0

    /**
     * e.g. "ChannelGroupBean(1/2 name)".
     */
    override fun toString() = "${javaClass.simpleName}($topSid/$subSid $channelName)"
}

class ChannelGroupBean : ChannelBean() {
    /** The user is in this channel. */
    var selected: Boolean = false
    /**
     * Starts empty; in the adapter a group with no children is picked rather than opened.
     */
    var children: MutableList<ChannelChildBean> = ArrayList()
}

class ChannelChildBean : ChannelBean() {
    /** The user is in this sub-channel. */
    var isSelected: Boolean = false
    var passwordFlag: Int = 0
}

class ChannelHeaderBean {
    var channelName: String? = null
    var onlineCount: Int = 0
}
