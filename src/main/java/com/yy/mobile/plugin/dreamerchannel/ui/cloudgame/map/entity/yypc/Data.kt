/*
 * Holds the optional mouse, keyboard and HID parts of one raw input. Marshall writes whichever
 * parts are set in a fixed order: mouse, then keyboard, then HID. getDataSize adds up only those
 * same set parts, and unmarshall reads nothing.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class Data : KcpMarshallable {
    private var mouse: RawMouse? = null

    private var keyboard: RawKeyboard? = null

    private var hid: RawHid? = null

    override fun unmarshall(up: KcpUnpack?) {

    }

    override fun marshall(pack: KcpPack?) {
        // A null pack or a null part writes nothing, and a missing part leaves no padding.
        pack?.let { mouse?.marshall(it) }
        pack?.let { keyboard?.marshall(it) }
        pack?.let { hid?.marshall(it) }
    }

    /**
     * For example, mouse (24) plus keyboard (16) with no hid gives 40.
     */
    override fun getDataSize(): Int {
        return (mouse?.getDataSize() ?: 0) + (keyboard?.getDataSize() ?: 0) + (hid?.getDataSize() ?: 0)
    }

    override fun toString(): String {
        return "Data(mouse=$mouse, keyboard=$keyboard, hid=$hid)"
    }


    fun getMouse(): RawMouse? {
        return mouse
    }

    fun setMouse(value: RawMouse?) {
        this.mouse = value
    }

    fun getKeyboard(): RawKeyboard? {
        return keyboard
    }

    fun setKeyboard(value: RawKeyboard?) {
        this.keyboard = value
    }

    fun getHid(): RawHid? {
        return hid
    }

    fun setHid(value: RawHid?) {
        this.hid = value
    }
}
