/*
 * Declares live background-music control for a channel room. The implementation takes the room's
 * business type, opens a control panel through an Activity and FragmentManager, and starts or
 * stops live.
 */
package com.yy.mobile.plugin.dreamerchannel.core.api

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.yy.mobile.plugin.dreamerchannel.core.entity.LiveBgmBizType
import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IChannelLiveBgmApi : BaseApi() {
    abstract fun setRoomBizType(type: LiveBgmBizType)

    abstract fun showLiveBgmControlPanel(activity: Activity, fragmentManager: FragmentManager)

    abstract fun startLive()

    abstract fun stopLive()
}
