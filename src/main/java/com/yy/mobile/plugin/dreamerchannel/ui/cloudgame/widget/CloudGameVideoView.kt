/*
 * One YVideoViewLayout lives in the container between initVideo and release. setScaleMode and
 * startVideo pass through to it and do nothing when there is no view, so initVideo must come
 * first.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.widget

import android.widget.FrameLayout
import com.duowan.mobile.mediaproxy.YVideoViewLayout
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameVideoStartEventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params.VideoViewParam

/** The game's video in its container: the host's video view, whose first frame is posted (GameVideoStartEventArgs). */
class CloudGameVideoView(private val container: FrameLayout) {

    private var videoLayout: YVideoViewLayout? = null

    fun initVideo() {
        // A second call keeps the existing view, so the view and its first-frame listener are
        // added only once.
        if (videoLayout == null) {
            videoLayout = YVideoViewLayout(container.context).also {
                it.setOnFirstFrameListener(Runnable { EventCenter.getDefault().post(GameVideoStartEventArgs()) })
                container.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }

    fun setScaleMode(mode: VideoScaleMode) {
        videoLayout?.setScaleMode(mode)
    }

    fun startVideo(param: VideoViewParam) {
        videoLayout?.startVideo(param)
    }

    fun release() {
        videoLayout?.let {
            it.release()
            container.removeView(it)
        }
        // Cleared so that a later initVideo builds a new view.
        videoLayout = null
    }
}
