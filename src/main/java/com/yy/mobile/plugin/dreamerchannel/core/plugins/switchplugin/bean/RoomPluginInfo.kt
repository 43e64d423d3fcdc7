/*
 * Holds a room's plugin list, each entry a name with a numeric id.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.switchplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class RoomPluginInfo  : BaseEntity(){
    companion object {
        /**
         * Known ids that a PluginBean.id can be compared against.
         */
        const val PLUGIN_SWEET_DATE = 101
        const val PLUGIN_PARTY = 201
        const val PLUGIN_PK = 1001
        const val PLUGIN_SEND_GAME_CARD = 1002
    }

    /**
     * Defaults to an empty list rather than null.
     */
    var data: List<PluginBean> = ArrayList()

    override fun toString(): String {
        return "RoomPluginInfo(data=$data)"
    }

    @Keep
    class PluginBean {
        var name: String? = null
        /**
         * Defaults to zero, which none of the known ids use.
         */
        var id: Int = 0
        override fun toString(): String {
            return "PluginBean(name=$name, id=$id)"
        }
    }

}
