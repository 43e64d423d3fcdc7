/*
 * Turns any click on a view into a posted ChannelLikeBtnClickEventArgs event, using one shared
 * listener instance because the constructor is private.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.view.View

import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs

internal class ChannelLikeClickListener private constructor() : View.OnClickListener {

    override fun onClick(v: View?) {
        EventCenter.getInstance().post(ChannelLikeBtnClickEventArgs())
    }

    companion object {
        val LIKE_CLICK_LISTENER: ChannelLikeClickListener = ChannelLikeClickListener()
    }
}
