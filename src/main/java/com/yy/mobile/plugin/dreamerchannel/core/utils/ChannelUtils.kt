package com.yy.mobile.plugin.dreamerchannel.core.utils

import com.yy.core.channel.ChannelInfo
import com.yy.core.channel.basechannel.ChannelUserInfo

/** Channel helpers: users' role levels and the channel's type. */
object ChannelUtils {

    /** The user's role level, or -1 while the channel has not told it. */
    @JvmStatic
    fun getUserRole(info: ChannelUserInfo?): Int = info?.role ?: -1

    /** The role level whose badge the user wears (0: none known). */
    @JvmStatic
    fun getRoleType(info: ChannelUserInfo?): Int = info?.role ?: 0

    /**
     * 0 when no channel info is given.
     */
    @JvmStatic
    fun getChannelType(info: ChannelInfo?): Int = info?.channelType ?: 0
}
