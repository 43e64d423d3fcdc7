/*
 * Maps a game's recommendCategory code to a ZWGameType, and falls back to NULL when the game is
 * missing or the code is unknown.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

enum class ZWGameType(val recommendCategory: Int) {
    NONE(-1),
    NULL(0),
    LOCAL_GAME(1),
    CLOUD_GAME(2), //云游戏
    HAPPY_GAME(3),

    ;

    companion object {
        fun fromGameInfo(gameInfo: GameInfo?): ZWGameType {
            // A null game gives NULL, not NONE.
            gameInfo ?: return NULL
            return fromRecommendCategory(gameInfo.recommendCategory)
        }
        fun fromRecommendCategory(recommendCategory: Int): ZWGameType {
            // Scans the constants in declaration order. For example, 2 returns CLOUD_GAME, 5
            // returns NULL and -1 returns NONE.
            for (value in values()) {
                if (value.recommendCategory == recommendCategory) {
                    return value
                }
            }
            return NULL
        }
    }
}
