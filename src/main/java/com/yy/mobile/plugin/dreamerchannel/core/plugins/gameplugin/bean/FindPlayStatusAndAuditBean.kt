/*
 * Holds a find-play broadcast payload whose nullable data nests findPlayerStatus, uid and
 * auditStatus, extending BaseEntity.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
data class FindPlayStatusAndAuditBean(var data: FindPlayStatusBean?) : BaseEntity() {
    @Keep
    data class FindPlayStatusBean(
        var findPlayerStatus: Int,//是否是找玩房，1:正常展示找玩房，2:展示为普通房
        var uid: Long,
        var auditStatus: Int//是否审核中：0：未发起提交或者申核通过  1：待审，2：审不通过

    ) {
        override fun toString(): String {
            return "FindPlayStatusBean(findPlayerStatus=$findPlayerStatus, uid=$uid, auditStatus=$auditStatus)"
        }
    }

    /**
     * A missing payload prints as data=null, and the base entity text is appended after it.
     */
    override fun toString(): String {
        return "FindPlayStatusAndAuditBean(data=$data) ${super.toString()}"
    }


}
