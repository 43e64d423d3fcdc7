/*
 * Wraps a list of AppGameInfoItem in a BaseEntity response. Its toString appends the BaseEntity's
 * own text after the list.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class AppGameInfoListBean(
    var data: List<AppGameInfoItem>
) : BaseEntity() {
    override fun toString(): String {
        return "AppGameInfoListBean(data=$data) ${super.toString()}"
    }
}
