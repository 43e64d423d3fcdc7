/*
 * Holds untyped name and image layer lists for an SVGA banner.
 */
package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

@Keep
class NewMsgBannerSvgaInfo (val nameLayers: List<Any>?, val imgLayers: List<Any>?)
