// The cloud-game screen's views and hosts: what the keys and the video's zoom talk to.
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter

import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.Mousetype

/** A screen showing a Tencent cloud game: input goes to its game view. */
interface ITencentGameView {
    fun getMouseSensitivity(): Float?
    fun setMouseSensitivity(sensitivity: Float)
    fun switchMouseMode(mode: MouseMode)
    /**
     * A tap is a call with true followed by one with false.
     */
    fun setKeyPressed(keyCode: Int, pressed: Boolean)
    fun setMouseType(type: Mousetype)
}

/** A key that can be dragged (in edit mode) and tapped to edit. */
interface IDragView {
    fun setDragState(canDrag: Boolean)
    fun setDragClickListener(listener: IDragClickListener)
    fun setDragPosChangeListener(listener: IDragPosChangeListener)
}

interface IDragClickListener {
    fun onDragClick(v: View)
}

interface IDragPosChangeListener {
    /** The key was dropped with its centre here (screen pixels). */
    fun onDragPosChanged(view: View, centerX: Float, centerY: Float)
}

/** A screen whose game video zooms and pans. */
interface ScaleListener {
    /**
     * true while this is ScaleCreateUtil's listener; false once another listener replaces it.
     */
    fun setIsCanTouch(canTouch: Boolean)
    fun setInitScale()
    fun setScale(scale: Float)
    fun setPivot(x: Float, y: Float)
}
