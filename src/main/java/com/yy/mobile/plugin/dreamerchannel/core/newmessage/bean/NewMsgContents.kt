package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

/**
 * 频道消息广播的一段内容
 */
@Keep
class NewMsgContents
