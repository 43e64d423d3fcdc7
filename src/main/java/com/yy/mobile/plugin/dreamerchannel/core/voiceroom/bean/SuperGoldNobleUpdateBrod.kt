/*
 * Immutable data holder extending BaseEntity, carrying uid, nicknames, avatar, url, sid, ssid,
 * grade and an optional ZhuiWanShowInfo block.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class SuperGoldNobleUpdateBrod(
        val avatarUrl: String?,
        val cmpareNick: String?,
        val ecologyNobleGrade: Int?,
        val ecologyNobleName: String?,
        val nick: String?,
        val sid: Int,
        val ssid: Int,
        val uid: Long,
        val url: String?,
        val zhuiWanShowInfo: ZhuiWanShowInfo?,
        val asid: Int? = 0
) : BaseEntity()
