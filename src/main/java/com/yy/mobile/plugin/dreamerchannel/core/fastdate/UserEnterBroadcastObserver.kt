/*
 * Handles user-enter broadcasts. Each non-null result is first posted to EventCenter as
 * OnUserEnterBroadcastEventArgs. Then, when the entering user differs from the logged-in account,
 * a welcome ChannelMessage is built from the user's uid, nick and avatar and appended to the
 * room's public chat through RoomCore. Null results are logged and otherwise ignored.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.ChannelMessage
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserEnterBroadcastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.util.log.Logger

import java.util.HashMap

/**
 * des :单纯的负责接收用户进入房间广播结果，分发到观察者
 */
class UserEnterBroadcastObserver : SmartObserverResult<UserEnterBroadcastInfo>() {
    override fun onNext(result: UserEnterBroadcastInfo?) {
        Logger.info("FastDateCoreImpl", "->onUserEnterBroadcast $result")
        result?.let {
            // The event is posted for every non-null broadcast, including the current user's own
            // entry; only the chat message is skipped in that case.
            EventCenter.getDefault().post(OnUserEnterBroadcastEventArgs(result))
            val user = result.user
            // 其他用户进入时在公屏插入一条欢迎消息
            if (user != null && user.uid != LoginUtil.getUid()) {
                val channelMessage = ChannelMessage()
                channelMessage.uid = user.uid
                channelMessage.nickname = user.nick
                channelMessage.avatarUrl = user.avatar
                channelMessage.messageType = 104
                // A fresh map is set here so the optional put below has a map to write into.
                channelMessage.extendInfo = HashMap()
                // userType 1 adds the extra_message_isow flag with value "1"; any other type
                // leaves extendInfo empty.
                if (user.userType == 1) {
                    channelMessage.extendInfo.put("extra_message_isow", "1")
                }

                RoomCore.getInstance().appendChannelMessage(channelMessage)
            }
        }
    }
}
