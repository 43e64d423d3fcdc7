package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

/**
 * 频道消息广播里的用户：uid 对应的昵称、头像
 */
@Keep
class NewMsgUsers : HashMap<String, NewMsgUser>()
