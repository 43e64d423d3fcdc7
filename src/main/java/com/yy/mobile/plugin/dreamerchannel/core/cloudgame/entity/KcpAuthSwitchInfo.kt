/*
 * Carries a single needAuth flag as a BaseEntity, defaulting to false when it is not set.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class KcpAuthSwitchInfo : BaseEntity() {
    var needAuth: Boolean = false

    override fun toString(): String {
        return "KcpAuthSwitchInfo(needAuth=$needAuth)"
    }

}
