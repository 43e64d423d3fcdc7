package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.ui.components.gift.effect.bean.TaskData

/**
 * 公共图、全站、拓展
 * */
@Keep
class NewMsgBannerCommonInfo(val bgImage: String?, val bgSVGA: String?, val width: Int?, val height: Int?, var msg: String?, val fontSize: Int?,
        val font: String?, var boldChars: List<String>?, val nickNeedBold: Boolean?, val imgs: List<String>?, val highlightedColor: String?, val textColor: String?,
                             val nameHighlighted: Int?, var highlighteds: List<String>?, var avatars: List<String>?, ):TaskData
