package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean.ZhuiWanShowInfo
import com.yy.mobile.plugin.dreamerchannel.ui.components.gift.effect.bean.TaskData

/**
 * 公共图、全站、拓展
 * */
@Keep
class NewMsgBannerSuperNobleInfo(val avatarUrl: String?, val cmpareNick: String?, val ecologyNobleGrade: Int?,
                              val ecologyNobleName: String?, var nick: String?, val sid: Long?, val ssid: Long?, val uid: Long?,
                              val url: String?, val zhuiWanShowInfo: ZhuiWanShowInfo?, val asid: Int ? = 0):TaskData
