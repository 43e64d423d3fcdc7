package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.ui.components.gift.effect.bean.TaskData

/**
 * 公共图、全站、拓展
 * */
@Keep
class NewMsgBannerProbabilityInfo(val icon: String?, var msg: String?, val placeHolders: List<String>?):TaskData
