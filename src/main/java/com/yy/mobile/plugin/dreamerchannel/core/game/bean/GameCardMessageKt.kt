/*
 * Flattens a card into a string map for display, giving every key a non-null value.
 */
package com.yy.mobile.plugin.dreamerchannel.core.game.bean

fun GameCardMessage.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map[GameCardMessage.KEY_CARD_ID] = cardId.toString()
    map[GameCardMessage.KEY_ICON] = icon
    map[GameCardMessage.KEY_UID] = uid.toString()
    map[GameCardMessage.KEY_USER_NICK_NAME] = nickName
    map[GameCardMessage.KEY_AVATAR_URL] = avatarUrl
    map[GameCardMessage.KEY_NICK_NAME] = gameNickName
    // Keys are dropped: rows ("rank","Gold"), ("level","30") give "Gold | 30", and an empty list
    // gives "".
    map[GameCardMessage.KEY_ITEMS] = items.joinToString(" | ") { it.value }
    map[GameCardMessage.KEY_GAME_NAME] = gameName
    // A null rankIcon becomes "", so readers never see a missing key.
    map[GameCardMessage.KEY_RANK_ICON] = rankIcon ?: ""

    return map
}
