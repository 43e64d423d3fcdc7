/*
 * Contract for room seat views: visibility callbacks, an optional height cap, and releasing the
 * view's observers.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

interface IRoomSeatView {
    @Deprecated("Deprecated")
    fun getLeftSeatPosition(): IntArray
    @Deprecated("Deprecated")
    fun getRightSeatPosition(): IntArray
    fun onSeatShown()
    fun onSeatHidden()
    fun releaseObservers()
    fun setMaxSeatHeight(height: Int)
}
