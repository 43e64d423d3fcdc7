package com.yy.peiwan.util

import android.os.SystemClock
import android.view.View

/**
 * Stand-in for the host's view helpers: a click listener that tells each click whether it came
 * within the interval after the previous one (throttled).
 */
object ktExtentions {

    fun View.setThrottleClickListener(interval: Long, listener: (View, Boolean) -> Unit) {
        var last = 0L
        setOnClickListener {
            val now = SystemClock.uptimeMillis()
            val throttled = last != 0L && now - last < interval
            if (!throttled) last = now
            listener(it, throttled)
        }
    }

    fun runOnViewClickThrottled(view: View, interval: Long, listener: (View, Boolean) -> Unit) =
        view.setThrottleClickListener(interval, listener)
}
