/*
 * Turns a dragged key view's centre pixel position into a percentage of the mapping area and
 * broadcasts the updated ButtonEntity. For example, centerX 540 with mapWidth 1080 gives 50.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.view.View
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntityNoticeType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ButtonEntityChangeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragPosChangeListener

internal class DragPosListener : IDragPosChangeListener {
    override fun onDragPosChanged(view: View, centerX: Float, centerY: Float) {
        // The view's tag must hold a ButtonEntity; the hard cast throws for any other tag, and for
        // a null one.
        var curBtnEntity = view.tag as ButtonEntity
        var key_x = (centerX * 100 / KeyCreateUtils.instance.mapWidth)
        var key_y = (centerY * 100 / KeyCreateUtils.instance.mapHeight)
        // Only the upper bound is clamped, so a centre past the right or bottom edge is stored as
        // 100.
        if(key_x > 100) key_x = 100f
        if(key_y > 100) key_y = 100f

        // The percentage pair replaces pos in place, so every holder of this entity sees the new
        // position.
        curBtnEntity.pos = listOf(key_x, key_y)
        view.tag = curBtnEntity

        // Other components learn of the move only through this Change event.
        EventCenter.getInstance().post(ButtonEntityChangeEvent(curBtnEntity,ButtonEntityNoticeType.Change,true))
    }
}
