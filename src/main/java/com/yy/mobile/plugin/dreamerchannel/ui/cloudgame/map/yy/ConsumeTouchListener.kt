/*
 * Swallows every touch on the view it is attached to: onTouch returns true for every action, and
 * its DOWN and UP branches do nothing.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.MotionEvent
import android.view.View

/**
 * 消费掉事件
 */
 object ConsumeTouchListener  :    View.OnTouchListener  {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN ->{
            }
            MotionEvent.ACTION_UP ->{
            }
        }
        //消费事件
        return true
    }

}
