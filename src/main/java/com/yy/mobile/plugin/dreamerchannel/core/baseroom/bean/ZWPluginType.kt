/*
 * Turns a room detail's pluginType id into a ZWPluginType, giving NONE for a null room or an
 * unknown id. It also builds a label that joins the plugin name with a code worked out from a
 * ZWRoomType.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

enum class ZWPluginType(val id: Int) {
    NONE(-1),
    PLUGIN_PW(101),
    PLUGIN_GAME(201),
    PLUGIN_VOICE(301),
    ;

    companion object {
        fun fromRoomDetailInfo(roomDetailInfo: RoomDetailInfo?): ZWPluginType {
            roomDetailInfo ?: return NONE
            // The pluginType value is matched against each constant's id.
            return roomDetailInfo.pluginType.let { fromPluginId(it) }
        }

        fun fromPluginId(pluginId: Int): ZWPluginType {
            // Scans the constants in declaration order. For example, 301 gives PLUGIN_VOICE, while
            // 0 or 999 gives NONE.
            for (value in values()) {
                if (value.id == pluginId) {
                    return value
                }
            }
            return NONE
        }

    }

    fun toString(roomType: ZWRoomType): String {
        val typeCode: Int = getType(roomType)
        // Appends the code in braces to the enum name. For example, PLUGIN_VOICE with VOICE gives
        // "PLUGIN_VOICE{9}".
        return toString() + "{" + typeCode + "}"
    }

    // Type code for the given room type combined with this plugin
    private fun getType(type: ZWRoomType): Int {
        // For PC and VOICE the code depends on the plugin. LOVE, LIVE_WORLD and MIMI give fixed
        // codes whatever the plugin, and any other room type gives 1.
        return when (type) {
            ZWRoomType.PC -> when (this) {
                PLUGIN_PW -> 8
                else -> 1
            }

            // For example, PLUGIN_GAME or NONE with VOICE falls to the else branch and gives 7.
            ZWRoomType.VOICE -> when (this) {
                PLUGIN_PW -> 8
                PLUGIN_VOICE -> 9
                else -> 7
            }

            ZWRoomType.LOVE -> 2
            ZWRoomType.LIVE_WORLD -> 3
            ZWRoomType.MIMI -> 4
            else -> 1
        }
    }
}
