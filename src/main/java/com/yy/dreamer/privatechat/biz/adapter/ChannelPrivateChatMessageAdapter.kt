package com.yy.dreamer.privatechat.biz.adapter

/** The in-channel private chat's message list: the kinds of its rows (ChannelOneChat0neMessage.getItemType). */
class ChannelPrivateChatMessageAdapter {

    enum class ViewType(val value: Int) {
        /**
         * These values are the item types; keep them distinct and unchanged.
         */
        TEXT_RECEIVED(1), TEXT_SEND(2)
    }
}
