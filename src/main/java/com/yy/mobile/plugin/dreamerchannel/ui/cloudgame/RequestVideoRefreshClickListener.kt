/*
 * Asks YYGameController for a video refresh on any click; the clicked view is never read.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController

object RequestVideoRefreshClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        YYGameController.instance.requestVideoRefresh()
    }
}
