/*
 * Shows the cloud game's settings popup. Once the view exists, it binds the event binder and hides
 * the quality line when IsTencentCloudGame() is true. It fills the quality text from the
 * cloud-game core and sets the two-finger switch from GameUtils. onVideoQualityChanged refills the
 * text, and onDestroyView unbinds the binder, pairing the bind done in onViewCreated.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvato.core.CoreFactory
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.VideoQualityBroadcastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.baseui.widget.SlideSwitch

/**
 * The cloud game's settings: the video quality (of the plug-in's own cloud), shown anew when it
 * changes, and the switch that lets two fingers switch the mouse mode.
 */
class CloudGameSettingComponent : BasePopupComponent() {

    private val eventBinder = `CloudGameSettingComponent$$EventBinder`()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cloud_game_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventBinder.bindEvent(this)
        view.findViewById<TextView>(R.id.tv_video_quality).visibility = if (IsTencentCloudGame()) View.GONE else View.VISIBLE
        showVideoQuality()
        view.findViewById<SlideSwitch>(R.id.slide_switch).apply {
            isChecked = GameUtils.isTwoPointerEnabled()
            setSlideListener(CloudGameSettingSlideListener())
        }
    }

    /**
     * The event's fields are not read; the quality is fetched again from the core.
     */
    fun onVideoQualityChanged(args: VideoQualityBroadcastEventArgs) {
        showVideoQuality()
    }

    private fun showVideoQuality() {
        val quality = CoreFactory.getCore(ICloudGameCore::class.java).getVideoQuality()
        // view is null once the view is destroyed, and the text is then left alone. A quality of 3
        // shows the smooth label; any other value, say 2, is formatted into video_quality_level.
        view?.findViewById<TextView>(R.id.tv_video_quality)?.text = if (quality == 3) {
            getString(R.string.video_quality_smooth)
        } else {
            getString(R.string.video_quality_level, quality)
        }
    }

    override fun onDestroyView() {
        eventBinder.unBindEvent()
        super.onDestroyView()
    }
}
