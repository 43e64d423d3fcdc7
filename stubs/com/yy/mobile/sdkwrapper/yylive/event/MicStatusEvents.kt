// Stand-ins for the host SDK's mic-queue events: the wrapper posted on the bus, and its args by event
// type (2 add, 3 batch add, 4 sync, 5 forbidden, 6 kick, 7 double time, 8 turn, 10 batch leave, 11 pull,
// 12 mute, 13 kick all, 17 invited, 18 reply invited, 19 push to multi-mic, 21 top leave, 23 failed).
package com.yy.mobile.sdkwrapper.yylive.event

class MicStatusEventWrapper(val args: MicStatusEventArgs) {
    override fun toString() = "MicStatusEventWrapper($args)"
}

open class MicStatusEventArgs(val topSid: Long, val eventType: Int) {
    override fun toString() = "${javaClass.simpleName}(topSid=$topSid, eventType=$eventType)"
}

class MicStatusAddEventArgs(topSid: Long, val uid: Long) : MicStatusEventArgs(topSid, 2)

class MicStatusBatchAddEventArgs(topSid: Long, val uids: List<Long>?) : MicStatusEventArgs(topSid, 3)

class MicStatusForbiddenEventArgs(topSid: Long, val isDisable: Boolean, val adminUid: Long) : MicStatusEventArgs(topSid, 5)

class MicStatusKickEventArgs(topSid: Long, val uid: Long, val adminUid: Long) : MicStatusEventArgs(topSid, 6)

class MicStatusDoubleTimeEventArgs(topSid: Long, val uid: Long, val time: Int, val adminUid: Long) : MicStatusEventArgs(topSid, 7)

class MicStatusTurnEventArgs(topSid: Long, val uid: Long, val time: Int) : MicStatusEventArgs(topSid, 8)

class MicStatusBatchLeaveEventArgs(topSid: Long, val uids: List<Long>?) : MicStatusEventArgs(topSid, 10)

class MicStatusPullPeopleEventArgs(topSid: Long, val uid: Long, val operatorUid: Long) : MicStatusEventArgs(topSid, 11)

class MicStatusMuteEventArgs(topSid: Long, val isMute: Boolean, val adminUid: Long, val time: Int) : MicStatusEventArgs(topSid, 12)

class MicStatusKickAllEventArgs(topSid: Long, val adminUid: Long) : MicStatusEventArgs(topSid, 13)

class MicStatusInvitedEventArgs(topSid: Long, val inviterUid: Long) : MicStatusEventArgs(topSid, 17)

class MicStatusReplyInvitedEventArgs(topSid: Long, val uid: Long, val isAccept: Boolean) : MicStatusEventArgs(topSid, 18)

class MicStatusTopLeaveEventArgs(topSid: Long, val first: Long) : MicStatusEventArgs(topSid, 21)

class MicStatusOperFailedEventArgs(topSid: Long, val res: Int, val cmd: Int) : MicStatusEventArgs(topSid, 23)
