package com.yy.mobile.sdkwrapper.yylive

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.host.RoomServer
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.yylive.event.*

/**
 * Stand-in for the host SDK's mic queue of a channel, as the server reports it: the queue, the
 * multi-mic list and the first mic's seconds that the room server's "micStatus" pushes give, and the
 * user's own join and leave. Each change is posted on the bus as a MicStatusEventWrapper.
 */
class SessMicSdk private constructor() {

    private val queues = HashMap<Long, MutableList<Long>>()
    private val multis = HashMap<Long, List<Long>>()
    private val times = HashMap<Long, Int>()

    companion object {
        private val instance = SessMicSdk()

        @JvmStatic
        fun getInstance(): SessMicSdk = instance
    }

    /** A new session: empty queues, and the room server's "micStatus" pushes come in. */
    @Synchronized
    fun reset() {
        queues.clear()
        multis.clear()
        times.clear()
        RoomServer.listen("micStatus") { body -> onPush(JsonParser.parseString(body).asJsonObject) }
    }

    @Synchronized
    fun snapshot(type: Int, topSid: Long): SessMicInfo =
        SessMicInfo(ArrayList(if (type == 2) multis[topSid] ?: emptyList() else queues[topSid] ?: emptyList()), times[topSid] ?: 0)

    /** Asks for the channel's queue: it comes as a sync event. */
    fun getMicListReq(topSid: Long) = post(MicStatusEventArgs(topSid, 4))

    /** The user joins (true) or leaves the channel's queue. */
    fun changeMicUser(topSid: Long, join: Boolean) {
        val uid = LoginUtil.getUid()
        synchronized(this) {
            val queue = queues.getOrPut(topSid) { ArrayList() }
            if (join) {
                if (uid in queue) return
                queue.add(uid)
            } else if (!queue.remove(uid)) {
                return
            }
        }
        post(if (join) MicStatusAddEventArgs(topSid, uid) else MicStatusBatchLeaveEventArgs(topSid, listOf(uid)))
    }

    private fun post(args: MicStatusEventArgs) = EventCenter.getDefault().post(MicStatusEventWrapper(args))

    private fun onPush(body: JsonObject) {
        val topSid = body.get("topSid").asLong
        synchronized(this) {
            if (body.has("queue")) queues[topSid] = body.getAsJsonArray("queue").map { it.asLong }.toMutableList()
            if (body.has("multi")) multis[topSid] = body.getAsJsonArray("multi").map { it.asLong }
            if (body.has("time")) times[topSid] = body.get("time").asInt
        }
        fun long(name: String) = body.get(name)?.asLong ?: 0L
        fun int(name: String) = body.get(name)?.asInt ?: 0
        fun bool(name: String) = body.get(name)?.asBoolean ?: false
        fun uids() = body.getAsJsonArray("uids")?.map { it.asLong }
        post(when (val type = body.get("eventType").asInt) {
            2 -> MicStatusAddEventArgs(topSid, long("uid"))
            3 -> MicStatusBatchAddEventArgs(topSid, uids())
            5 -> MicStatusForbiddenEventArgs(topSid, bool("isDisable"), long("adminUid"))
            6 -> MicStatusKickEventArgs(topSid, long("uid"), long("adminUid"))
            7 -> MicStatusDoubleTimeEventArgs(topSid, long("uid"), int("time"), long("adminUid"))
            8 -> MicStatusTurnEventArgs(topSid, long("uid"), int("time"))
            10 -> MicStatusBatchLeaveEventArgs(topSid, uids())
            11 -> MicStatusPullPeopleEventArgs(topSid, long("uid"), long("operatorUid"))
            12 -> MicStatusMuteEventArgs(topSid, bool("isMute"), long("adminUid"), int("time"))
            13 -> MicStatusKickAllEventArgs(topSid, long("adminUid"))
            17 -> MicStatusInvitedEventArgs(topSid, long("inviterUid"))
            18 -> MicStatusReplyInvitedEventArgs(topSid, long("uid"), bool("isAccept"))
            21 -> MicStatusTopLeaveEventArgs(topSid, long("first"))
            23 -> MicStatusOperFailedEventArgs(topSid, int("res"), int("cmd"))
            else -> MicStatusEventArgs(topSid, type)
        })
    }
}
