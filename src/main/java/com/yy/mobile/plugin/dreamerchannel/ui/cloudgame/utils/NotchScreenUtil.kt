package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.utils

import android.app.Activity

/** Notch screens: OPPO phones say theirs by a system feature. */
object NotchScreenUtil {

    private const val OPPO_NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism"

    /**
     * With no activity or no package manager, the answer is false.
     */
    @JvmStatic
    fun hasNotchInOppo(activity: Activity?): Boolean =
        activity?.packageManager?.hasSystemFeature(OPPO_NOTCH_FEATURE) == true
}
