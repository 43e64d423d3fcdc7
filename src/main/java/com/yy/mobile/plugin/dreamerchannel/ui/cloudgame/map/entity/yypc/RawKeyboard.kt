/*
 * Carries one keyboard event's fields and writes them into a pack as four shorts followed by two
 * ints.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

/**
 * typedef struct tagRAWKEYBOARD
 * {
 *  USHORT MakeCode;
 *  USHORT Flags;
 *  USHORT Reserved;
 *  USHORT VKey;
 *  UINT   Message;
 *  ULONG  ExtraInformation;
 * } RAWKEYBOARD, *PRAWKEYBOARD, *LPRAWKEYBOARD;
 */
@Keep
class RawKeyboard : KcpMarshallable {

    /**
     * The constants name the down (0) and up (1) states; nothing in this class reads them.
     */
    companion object {
        /**  键盘按下按键信息 */
        const val key_down: Int = 0

        /**  键盘抬起按键信息 */
        const val key_up: Int = 1
    }


    var makeCode: Short = 0

    var flags: Short = 0

    var reserved: Short = 0

    var vKey: Short = 0

    /**
     * The UINT and ULONG fields from the struct are both sent as 4-byte ints.
     */
    var message: Int = 0

    var extraInformation: Int = 0

    override fun unmarshall(up: KcpUnpack?) {
    }

    /**
     * The write order must match the struct layout above, and a null pack writes nothing.
     */
    override fun marshall(pack: KcpPack?) {
        pack?.pushShort(makeCode)
        pack?.pushShort(flags)
        pack?.pushShort(reserved)
        pack?.pushShort(vKey)
        pack?.pushInt(message)
        pack?.pushInt(extraInformation)
    }

    /**
     * Returns 8 bytes of shorts plus 8 bytes of ints; this must stay in step with marshall.
     */
    override fun getDataSize(): Int {
        return 16
    }

    override fun toString(): String {
        return "RawKeyboard(makeCode=$makeCode, flags=$flags, reserved=$reserved, vKey=$vKey, " +
                "message=$message, extraInformation=$extraInformation)"
    }


}
