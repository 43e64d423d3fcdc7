/*
 * Carries one integer template id on a BaseEntity, with a readable toString.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * 模板信息
 *
 * @property templateId Int
 */
@Keep
class QueryTemplateIdInfo: BaseEntity() {
    /**
     * Stays 0 until a value is assigned.
     */
    var templateId:Int = 0

    override fun toString(): String {
        return "QueryTemplateIdInfo(templateId=$templateId)"
    }
}
