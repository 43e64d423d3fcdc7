/*
 * Handles drag-clicks on mapped key buttons: the ButtonEntity stored in the view's tag decides
 * whether only a toast is shown or KeyCreateUtils.handleDragClick runs.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context
import android.view.View

import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragClickListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger

import tv.athena.util.toast.ToastUtil

class CheckDragClickListener(private val context: Context) : IDragClickListener {
    override fun onDragClick(v: View) {
        // The cast fails if the tag is missing or is not a ButtonEntity.
        val buttonEntity = v.tag as ButtonEntity
        // With more than one mean entry only the tip is shown; zero or one entry goes on to the
        // click guard.
        if (buttonEntity.mean.size > 1) {
            ToastUtil.show(v.context.resources.getString(R.string.spicial_tip))
        } else {
            //快速点击不生效
            if (GameUtils.instance.isClickTooFast(500)) {
                return
            }
            Logger.info("KeyCreateUtils", "drawclick tag=$buttonEntity")
            // Uses the constructor's context, not v.context as the toast does.
            KeyCreateUtils.instance.handleDragClick(buttonEntity, context)
        }
    }
}
