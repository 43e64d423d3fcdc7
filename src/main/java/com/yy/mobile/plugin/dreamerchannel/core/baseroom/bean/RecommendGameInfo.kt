/*
 * Carries one recommended game's id, name, logo, app status, sort letter and category in mutable
 * fields that default to zero or empty.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep

@Keep
data class RecommendGameInfo(
    var gameId: Int = 0,
    var gameName: String = "",
    var logo: String = "",
    var appStatus: Int = 0,
    var sortLetter: String = "",
    var category: Int = 0
) {
    /**
     * Prints only the id, name and sort letter, leaving out logo, status and category.
     */
    override fun toString(): String {
        return "RecommendGameInfo(gameId=$gameId, gameName='$gameName', sortLetter='$sortLetter')"
    }
}
