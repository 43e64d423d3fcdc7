/*
 * SVGA broadcast effect passed as TaskData: the animation URL, optional height and loops,
 * per-layer text and image maps, a clickable layer name and avatars.
 */
package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.ui.components.gift.effect.bean.TaskData

@Keep
class CommonSvgaBroadInfo(val svgaURL: String,val height: Int?,val contentLayers: List<Map<String, ExtraInfo>>?,val imgLayers: List<Map<String, String>>?,val clickLayerName: String?,
                          val loops: Int?, var avatars: List<String>?) : TaskData
