/*
 * Byte and short values for the MobPacket head type, command and subcommand fields.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

object YyConstant {
    const val packetTypeDefault = 1.toByte()
    const val packetCommandDefault = 1.toShort()
    const val packetTypeExtra = 3.toByte()
    const val packetTypeSecondary = 2.toByte()
}
