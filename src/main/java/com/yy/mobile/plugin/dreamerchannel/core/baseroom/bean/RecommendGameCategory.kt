/*
 * Holds one recommended game category's name, weight and id; every field has a default, so it can
 * be built without arguments.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep

@Keep
data class RecommendGameCategory(
    val name: String? = null,
    val weight: Int = 0,
    val id: Int = 0,
) {
    override fun toString(): String {
        return "RecommendGameCategory(name=$name, weight=$weight, id=$id)"
    }
}
