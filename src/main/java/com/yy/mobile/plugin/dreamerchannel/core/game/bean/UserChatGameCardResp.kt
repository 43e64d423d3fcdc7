/*
 * Carries the card list that queryUserGameCards returns.
 */
package com.yy.mobile.plugin.dreamerchannel.core.game.bean

import com.yy.core.room.protocol.BaseEntity

data class UserChatGameCardResp(var data: List<GameCardMessage>) : BaseEntity()
