/*
 * Holds a room's plugin switch states, one SwitchBean per plugin with a name, integer status and
 * role.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.switchplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class RoomSwitchInfo  : BaseEntity(){
    var data: List<SwitchBean> = ArrayList()

    override fun toString(): String {
        return "RoomSwitchInfo(data=$data)"
    }

    @Keep
    class SwitchBean {
        var name: String? = null
        var status: Int = 0
        var role: String? = null

        override fun toString(): String {
            // Two leading line breaks set each entry apart when the list is logged.
            return "\n \n SwitchBean(name=$name, status=$status, role=$role)"
        }


    }
}
