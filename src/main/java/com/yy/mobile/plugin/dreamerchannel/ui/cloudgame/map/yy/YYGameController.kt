/*
 * Builds Raw Input style mouse, keyboard, key-state and video-refresh messages and sends them over
 * the KCP API. Each payload is marshalled after a MobPacket head that carries its size, type,
 * command, subcommand and timestamp. Timed helpers send the release on GameUtils.handler 100 ms
 * after the press. Input sends record the timestamp with GameRttTimeCore and post
 * SendKeyboardAndMouseEvent.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import com.yy.dreamer.kcp.api.KcpDefaultApi
import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.GameRttTimeCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.CloudGamePMobcli
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MoveLocType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.Data
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.InputHeader
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.RawInput
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.RawKeyboard
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.RawMouse
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.RefreshVideoInInfiniteGop
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.SyncKeyState
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.UsButton
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc.UsButtonState
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SendKeyboardAndMouseEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import java.util.TreeMap

object YYGameController {
    const val tag: String = "YYGameController"
    val instance get() = this
    /**
     * Sequence number for video-refresh requests. It starts at 1, rises by one per request and is
     * never reset.
     */
    private var gopSeq = 1

    /**
     * The value is narrowed to Short, so anything outside -32768..32767 wraps; for example, 32768
     * becomes -32768.
     */
    fun sendMouseWheel(value: Int) {
        val time = System.currentTimeMillis()
        val mouse = RawMouse()
        mouse.usButton = UsButton()
        mouse.usButton.usButtonState = UsButtonState()
        mouse.usButton.usButtonState.usButtonFlags = 0x400
        mouse.usButton.usButtonState.usButtonData = value.toShort()
        sendMouse(mouse, time)
    }

    /**
     * Wraps the mouse in a RawInput whose header type is mouse and whose wParam is 0, then sends
     * it with the caller's timestamp.
     */
    fun sendMouse(mouse: RawMouse, time: Long) {
        val input = RawInput().apply {
            header = InputHeader().apply {
                dwType = InputHeader.dType_mouse
                wParam = 0
            }
            data = Data().apply {
                setMouse(mouse)
            }
        }
        Logger.info(tag, "sendMouse input=$input")
        sendInput(input, time)
    }

    fun sendMouseKeySingle(pressFlag: Int) {
        val time = System.currentTimeMillis()
        val mouse = RawMouse()
        mouse.usButton = UsButton()
        mouse.usButton.usButtonState = UsButtonState()
        mouse.usButton.usButtonState.usButtonFlags = pressFlag.toShort()
        sendMouse(mouse, time)
        // The same RawMouse is reused for the delayed second send; if pressFlag has no mapping, the
        // original flag is sent again.
        GameUtils.handler.postDelayed({
            val upFlag = YyCodeUtils.pressToReleaseFlagMap[pressFlag]
            if (upFlag != null) {
                mouse.usButton.usButtonState.usButtonFlags = upFlag.toShort()
            }
            val time = System.currentTimeMillis()
            sendMouse(mouse, time)
        }, 100)
    }

    /**
     * Sends a single flag with no timed follow-up. The caller must send any matching release
     * itself.
     */
    fun sendMouseButton(mouseFlag: Int) {
        val time = System.currentTimeMillis()
        val mouse = RawMouse()
        mouse.usButton = UsButton()
        mouse.usButton.usButtonState = UsButtonState()
        mouse.usButton.usButtonState.usButtonFlags = mouseFlag.toShort()
        sendMouse(mouse, time)
    }

    /**
     * Uses a multiplier of 1, so a relative move gets 1 in the low byte of ulExtrainfomation.
     */
    fun moveMouse(x: Int, y: Int, moveLocType: MoveLocType) {
        moveMouseAt(x, y, moveLocType, 1f)
    }

    fun moveMouseAt(x: Int, y: Int, moveLocType: MoveLocType, screenPosMul: Float) {
        val time = System.currentTimeMillis()
        val mouse = RawMouse()
        mouse.lastX = x
        mouse.lastY = y
        if (MoveLocType.RelativeType == moveLocType) {
            // For relative moves the type is shifted by 8, as for absolute ones, and the integer
            // part of screenPosMul goes in the low byte, so 1.5f adds 1.
            mouse.ulExtrainfomation = (MoveLocType.RelativeType.type shl 8) + screenPosMul.toInt()
        } else if (MoveLocType.AbsoluteType == moveLocType) {
            // Absolute moves leave the low byte at zero. Any other MoveLocType leaves
            // ulExtrainfomation at its RawMouse default.
            mouse.ulExtrainfomation = (MoveLocType.AbsoluteType.type shl 8)
        }
        sendMouse(mouse, time)
    }

    /**
     * The key-up is queued on GameUtils.handler, so it runs on that handler's thread 100 ms later.
     */
    fun sendKeyboardSingle(keyCode: Int) {
        Logger.info(tag, "sendKeyboradSingle down key=$keyCode")
        keyDown(keyCode)
        GameUtils.handler.postDelayed({
            keyUp(keyCode)
        }, 100)
    }

    /**
     * Presses the modifier before the key and releases them in reverse order, so the key never
     * arrives without the modifier held.
     */
    fun sendKeyboardComplex(comboKeyCode: Int, keyCode: Int) {
        keyDown(comboKeyCode)
        keyDown(keyCode)
        GameUtils.handler.postDelayed({
            keyUp(keyCode)
            keyUp(comboKeyCode)
        }, 100)

    }

    /**
     * All downs are sent and then all ups, with no delay in between, so the remote side sees the
     * keys pressed only briefly.
     */
    fun sendKeyboardBatch(keyCodes: List<Int>) {
        keyCodes.forEach {
            keyDown(it)
        }
        keyCodes.forEach {
            keyUp(it)
        }
    }

    fun keyDown(keyCode: Int) {
        sendKeyEvent(keyCode, RawKeyboard.key_down)
    }

    /**
     * Builds the keyboard RawInput directly on the default header and data objects that RawInput
     * holds, sets wParam to 0 and sends it.
     */
    fun sendKeyEvent(keyCode: Int, flag: Int) {
        val time = System.currentTimeMillis()
        val input = RawInput()
        input.header.dwType = InputHeader.dType_keyboard
        input.header.wParam = 0
        val data = input.data
        val keyboard = RawKeyboard()
        keyboard.flags = flag.toShort()
        keyboard.vKey = keyCode.toShort()
        data.setKeyboard(keyboard)
        sendInput(input, time)
    }

    /**
     * Same as sendKeyEvent, except that wParam is not assigned and keeps its InputHeader default.
     * keyUp goes through this path.
     */
    fun sendRawKey(keyCode: Int, flag: Int) {
        val time = System.currentTimeMillis()
        val input = RawInput()
        input.header.dwType = InputHeader.dType_keyboard
        val data = input.data
        val keyboard = RawKeyboard()
        keyboard.flags = flag.toShort()
        keyboard.vKey = keyCode.toShort()
        data.setKeyboard(keyboard)
        sendInput(input, time)
    }

    fun keyUp(keyCode: Int) {
        Logger.info(tag, "cancelKeyboard up key=$keyCode")
        sendRawKey(keyCode, RawKeyboard.key_up)
    }

    /**
     * Every mouse and key message passes through here: type 1, command 1, subcommand 2, with the
     * RTT timestamp recorded.
     */
    fun sendInput(input: RawInput, time: Long) {
        val pack = KcpPack()
        wrapMobPacket(pack, input, YyConstant.packetTypeDefault, YyConstant.packetCommandDefault, YyConstant.packetTypeSecondary, true, time)
        KcpDefaultApi.instance.getApi().send(pack.getBuffer());
        EventCenter.getInstance().post(SendKeyboardAndMouseEvent())
    }

    /**
     * Uses the current gopSeq, then increments it. It uses type 2 and does not record an RTT
     * timestamp.
     */
    fun requestVideoRefresh() {
        val time = System.currentTimeMillis()
        val pack = KcpPack()
        val request = RefreshVideoInInfiniteGop(gopSeq++)
        wrapMobPacket(pack, request, YyConstant.packetTypeSecondary, YyConstant.packetCommandDefault, YyConstant.packetTypeSecondary, false, time)
        KcpDefaultApi.instance.getApi().send(pack.getBuffer());
        EventCenter.getInstance().post(SendKeyboardAndMouseEvent())
    }

    /**
     * The head is marshalled before the payload into the same pack. Its size field counts 18 plus
     * the payload's dataSize.
     */
    private fun wrapMobPacket(
        pack: KcpPack,
        input: KcpMarshallable,
        type: Byte,
        command: Short,
        subCommand: Byte,
        addRttTime: Boolean,
        time: Long
    ) {
        val msg = CloudGamePMobcli.MobPacket()
        Logger.info(tag, "warpMobPacket data size:${input.dataSize},timeStamp:$time")
        msg.head.size = 18 + input.dataSize
        msg.head.type = type
        msg.head.command = command
        msg.head.subCommand = subCommand
        msg.head.timestamp = time
        if (addRttTime) {
            GameRttTimeCore.recordTimestamp(time)
        }
        msg.marshall(pack)
        input.marshall(pack)
    }

    /**
     * Same as wrapMobPacket, except that the caller supplies the header size and the timestamp is
     * taken here rather than passed in.
     */
    private fun wrapMobPacketWithTime(
        pack: KcpPack,
        input: KcpMarshallable,
        type: Byte,
        command: Short,
        subCommand: Byte,
        addRttTime: Boolean,
        headerSize: Int,
    ) {
        val msg = CloudGamePMobcli.MobPacket()
        msg.head.size = headerSize + input.dataSize
        msg.head.type = type
        msg.head.command = command
        msg.head.subCommand = subCommand
        val time = System.currentTimeMillis()
        msg.head.timestamp = time
        if (addRttTime) {
            GameRttTimeCore.recordTimestamp(time)
        }
        msg.marshall(pack)
        input.marshall(pack)
    }

    fun sendSyncKeyState(keyCode: Int, keyState: Short) {
        val pack = KcpPack()

        // Keys are Kotlin Bytes compared as signed values. 144 and 145 become -112 and -111, so
        // they sort ahead of key codes 0..127. If keyCode is 144 or 145, its state is overwritten
        // with 0 by the later put.
        val allKey = TreeMap<Byte, Short>()
        allKey.put(keyCode.toByte(), keyState);
        allKey.put(144.toByte(), 0)
        allKey.put(145.toByte(), 0)
        val syncKeyState = SyncKeyState(allKey)

        // Type 1, command 4 and subcommand 1 with a header size of 16. The RTT timestamp is
        // recorded, but no SendKeyboardAndMouseEvent is posted.
        wrapMobPacketWithTime(pack, syncKeyState, 1, 4, 1, true, 16)

        KcpDefaultApi.instance.getApi().send(pack.getBuffer());
    }
}
