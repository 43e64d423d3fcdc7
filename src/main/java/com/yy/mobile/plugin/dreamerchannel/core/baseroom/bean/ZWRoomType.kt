/*
 * Maps the numeric room type carried by room details to a named type. Lookup is a linear scan over
 * the ids; a null detail or an id with no match (such as 4, which is skipped) gives BASIC rather
 * than NONE.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

enum class ZWRoomType(val id: Int) {
    NONE(-1),
    BASIC(0),//普通YY房间， 包括群聊房间
    PC(1),//PC心跳房间
    VOICE(2),//语音房间
    LOVE(3),//相亲房间
    LIVE_WORLD(5),//YOW项目房间
    MIMI(6),//秘密语音房间
    PW(7),//派对房间

    ;

    companion object {
        fun fromRoomDetailInfo(info: RoomDetailInfo?) : ZWRoomType {
            if (info == null) {
                return BASIC;
            }
            return fromId(info.type);
        }

        /**
         * Only -1 maps to NONE; every unlisted id falls back to BASIC.
         */
        fun fromId(id: Int) : ZWRoomType {
            for (type in values()) {
                if (type.id == id) {
                    return type;
                }
            }

            return BASIC;
        }
    }
}
