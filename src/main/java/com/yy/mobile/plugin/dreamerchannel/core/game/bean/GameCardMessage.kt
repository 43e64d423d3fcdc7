/*
 * Holds one game card as sent or broadcast: the sender's identity, the game profile, its rows and
 * the send type. The KEY_ constants name the map entries that toMap writes, so renaming one
 * changes the map's keys.
 */
package com.yy.mobile.plugin.dreamerchannel.core.game.bean

import androidx.annotation.Keep

@Keep
data class GameCardMessage(
    var cardId: Long,
    var uid: Long,
    var nickName: String,
    var avatarUrl: String,
    var icon: String,
    var gameNickName: String,
    var items: List<GameCardItem>,
    var gameName: String, var sendType: Int,
    var rankIcon: String?,
) {
    /**
     * KEY_NICK_NAME is for gameNickName and KEY_USER_NICK_NAME is for nickName; sendType has no
     * key and is left out of the map.
     */
    companion object {
        const val KEY_CARD_ID = "cardId"
        const val KEY_UID = "uid"
        const val KEY_USER_NICK_NAME = "nickName"
        const val KEY_AVATAR_URL = "avatarUrl"
        const val KEY_ICON = "icon"
        const val KEY_NICK_NAME = "gameNickName"
        const val KEY_ITEMS = "items"
        const val KEY_RANK_ICON = "rankIcon"
        const val KEY_GAME_NAME = "gameName"
    }
}
