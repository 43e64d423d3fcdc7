/*
 * Channel message broadcast that holds its contents directly and keeps its users as a raw string,
 * which users() turns into NewMsgUsers.
 */
package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

import com.yy.mobile.util.FP
import com.yy.mobile.util.json.JsonParser

/**
 * 频道消息广播
 * 全站、拓展
 * */
@Keep
class NewChannelMsgBroadcastInfo(private val users: String? = null, val contents: List<NewMsgContents>? = null){
    /**
     * The raw string is converted again on every call, because no result is cached.
     */
    fun users(): NewMsgUsers? {
        return if (!FP.ajjy(users)){
            JsonParser.aldf(users, NewMsgUsers::class.java)
        }else{
            null
        }
    }
}
