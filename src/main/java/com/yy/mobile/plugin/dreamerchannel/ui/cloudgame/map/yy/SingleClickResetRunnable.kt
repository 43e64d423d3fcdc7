/*
 * Restores a view's normal button background when run; SingleClickTouchListener posts it 50 ms
 * after a press.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.View
import com.yy.mobile.plugin.dreamerchannel.R

/**
 * 还原背景
 */
internal class SingleClickResetRunnable(private val view: View): Runnable {
    override fun run() {
        view.setBackgroundResource(R.drawable.btn_normal_bg)
    }

}
