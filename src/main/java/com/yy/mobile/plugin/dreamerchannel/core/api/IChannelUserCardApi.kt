/*
 * Declares access to the voice-room user card. A getter and setter pair stores which
 * PopupComponent subclass is used as the card, and show opens a card for a uid.
 */
package com.yy.mobile.plugin.dreamerchannel.core.api

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IChannelUserCardApi : BaseApi() {

    abstract fun getVoiceRoomChannelUserCard(): Class<out PopupComponent>

    abstract fun setVoiceRoomChannelUserCard(cls: Class<out PopupComponent>)

    abstract fun show(activity: Activity, manager: FragmentManager, uid: Long)
}
