/*
 * Turns each call on the fast-date service interface into a WrapperMethod descriptor, runs it
 * through SmartFlyperDelegate.execute, and returns whatever execute gives back, cast to the
 * declared type. Request methods fill in type, the max/reqMin/rspMin numbers, a result class and
 * two parallel arrays in which params[i] describes args[i], then return a dwm typed to the
 * response. Observe methods instead mark the descriptor as a broadcast and set only max and rspMin
 * plus the payload class. They pass the caller's SmartObserverResult as the sole argument and
 * return a String. Every method builds a fresh descriptor and no state is kept between calls, so
 * calls may come in any order; sending, decoding and error handling all happen inside execute.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.ParamEntity
import com.yy.core.yyp.smart.SmartFlyperDelegate
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.WrapperMethod
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.QueryFastDateRoomTypeResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.RoomPunishInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult

import io.reactivex.dwm

/**
 * Declared open so a subclass can override single calls. It has no fields, so one instance can
 * serve every caller, and an override only has to build its own WrapperMethod.
 */
open class `IFastDateService$$Delegate` : IFastDateService {

    override fun getFastDateStatus(topSid: Long, subSid: Long): dwm<String> {
        // Every field must be set before execute runs, because execute receives the object once
        // and nothing here touches it afterwards.
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        // Every request in this class pairs reqMin with an rspMin exactly one higher under the
        // same max: 301/302 here, 304/305 for joinFastDateRoom, 694/695 under max 101. A new call
        // should follow that pattern and avoid numbers already used in this class, because apart
        // from the parameter list these numbers are all that tell one descriptor from another.
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 301
        wrapperMethod.rspMin = 302
        // The length must equal both objArr and the number of parameters, since the two arrays are
        // read as pairs by index.
        var paramEntityArr = arrayOfNulls<ParamEntity>(2)
        wrapperMethod.resultType = String::class.java

        var objArr = arrayOfNulls<Any>(2)
        // ParamEntity(0, name) describes the value stored at the same index of objArr; topSid is
        // boxed to java.lang.Long when placed in the Any array.
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        // The cast below is unchecked because of generic erasure: at runtime it only checks that
        // rx is a dwm, so a wrong element type surfaces later, when a subscriber reads an item. A
        // null from execute fails the cast right away.
        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<String>
    }

    /**
     * This is the only call outside max 301; it uses max 101 with 694/695. Its single parameter is
     * described by ParamEntity(2, "") with an empty name, unlike the named kind-0 entries used by
     * every other request here.
     */
    override fun sendFastDateJson(json: String): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 101
        wrapperMethod.reqMin = 694
        wrapperMethod.rspMin = 695
        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(1)
        paramEntityArr[0] = ParamEntity(2, "")
        // The JSON text is forwarded exactly as received; nothing here parses or checks it, so an
        // empty string is sent as is.
        objArr[0] = json
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Broadcast pattern shared by every observe method: isBroadcast is true, only rspMin is set
     * (303 here) with no reqMin, broadcastType names the payload the observer receives, and
     * resultType is String because the call returns a String rather than a dwm.
     */
    override fun observeStatusBroadcast(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 303
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        // The one-slot params array keeps a null entry; only args[0], which holds the observer, is
        // filled in.
        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        // `as String` throws ClassCastException if execute returns another type, and it also
        // throws if execute returns null, because the declared return type is non-null.
        return rx as String
    }

    /**
     * Same request shape as getFastDateStatus, but with reqMin 304 and rspMin 305.
     */
    override fun joinFastDateRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 304
        wrapperMethod.rspMin = 305
        var paramEntityArr = arrayOfNulls<ParamEntity>(2)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(2)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr
        // This is the only method that sets these flags: hasAppender is true while appendRequest
        // and appendResponse are false. Every other method leaves them at whatever defaults
        // WrapperMethod has.
        wrapperMethod.appendResponse = false
        wrapperMethod.hasAppender = true
        wrapperMethod.appendRequest = false

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Differs from the String observers only in that broadcastType is UserEnterBroadcastInfo,
     * matching the observer's type parameter; the returned value is still typed as String.
     */
    override fun observeUserEnterBroadcast(result: SmartObserverResult<UserEnterBroadcastInfo>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 306
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = UserEnterBroadcastInfo::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * Three arguments with uid at index 2; the response class is UserRequestJoinMicResult rather
     * than BaseEntity, so callers get that type straight from the dwm.
     */
    override fun requestJoinMic(topSid: Long, subSid: Long, uid: Long): dwm<UserRequestJoinMicResult> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 310
        wrapperMethod.rspMin = 311
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = UserRequestJoinMicResult::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<UserRequestJoinMicResult>
    }

    /**
     * String broadcast under rspMin 332. It is built the same way as observeStatusBroadcast and
     * differs only in that number.
     */
    override fun observeFastDateStateChange(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 332
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * Four arguments, in the order topSid, subSid, pageNum, pageSize. For example,
     * getFastDateList(1, 2, 0, 20) yields args [1L, 2L, 0, 20], with parameter names in the same
     * order; the Int values are boxed to Integer, not Long. No range check is made here, so zero
     * or negative paging values reach execute unchanged.
     */
    override fun getFastDateList(topSid: Long, subSid: Long, pageNum: Int, pageSize: Int): dwm<String> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 330
        wrapperMethod.rspMin = 331
        var paramEntityArr = arrayOfNulls<ParamEntity>(4)
        wrapperMethod.resultType = String::class.java

        var objArr = arrayOfNulls<Any>(4)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "pageNum")
        objArr[2] = pageNum
        paramEntityArr[3] = ParamEntity(0, "pageSize")
        objArr[3] = pageSize
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<String>
    }

    /**
     * Request with reqMin 327 and rspMin 328, taking topSid, subSid and uid in that order and
     * resolving to BaseEntity.
     */
    override fun queryUserFastDateState(topSid: Long, subSid: Long, uid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 327
        wrapperMethod.rspMin = 328
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Same three-argument shape as queryUserFastDateState under 319/320; the order topSid, subSid,
     * uid must match the params array index for index.
     */
    override fun removeFastDateUser(topSid: Long, subSid: Long, uid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 319
        wrapperMethod.rspMin = 320
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * A single uid argument under 308/309; no room ids are sent, so the request carries only that
     * one value.
     */
    override fun queryUserFastDateInfo(uid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 308
        wrapperMethod.rspMin = 309
        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(1)
        paramEntityArr[0] = ParamEntity(0, "uid")
        objArr[0] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Broadcast under rspMin 317 whose payload is decoded as BaseEntity, so the observer receives
     * that type rather than raw String data.
     */
    override fun observeFastDateEntityBroadcast(result: SmartObserverResult<BaseEntity>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 317
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = BaseEntity::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * agree is an Int boxed to Integer at index 3 and passed without checking, so execute receives
     * whatever value the caller supplies.
     */
    override fun respondJoinMicRequest(topSid: Long, subSid: Long, uid: Long, agree: Int): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 314
        wrapperMethod.rspMin = 315
        var paramEntityArr = arrayOfNulls<ParamEntity>(4)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(4)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        paramEntityArr[3] = ParamEntity(0, "agree")
        objArr[3] = agree
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * String broadcast under rspMin 333. It has the same shape as the other String observers; only
     * rspMin tells them apart.
     */
    override fun observeFastDateNotice(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 333
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * String broadcast under rspMin 318.
     */
    override fun observeFastDateEvent(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 318
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * name is non-null by its Kotlin type but not otherwise checked, so an empty string is sent as
     * is, at index 2 after the two room ids.
     */
    override fun setFastDateRoomName(topSid: Long, subSid: Long, name: String): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 325
        wrapperMethod.rspMin = 326
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "name")
        objArr[2] = name
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Two-argument request under 323/324 with the same parameter layout as getFastDateStatus.
     */
    override fun endFastDate(topSid: Long, subSid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 323
        wrapperMethod.rspMin = 324
        var paramEntityArr = arrayOfNulls<ParamEntity>(2)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(2)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * String broadcast under rspMin 307.
     */
    override fun observeFastDateSignal(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 307
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * Three-argument request under 312/313 with the same topSid, subSid, uid layout as
     * queryUserFastDateState.
     */
    override fun queryFastDateMic(topSid: Long, subSid: Long, uid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 312
        wrapperMethod.rspMin = 313
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * String broadcast under rspMin 334.
     */
    override fun observeFastDateAlert(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 334
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * Three-argument request under 335/336; uid is placed at index 2 and boxed to java.lang.Long.
     */
    override fun inviteFastDateUser(topSid: Long, subSid: Long, uid: Long): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 335
        wrapperMethod.rspMin = 336
        var paramEntityArr = arrayOfNulls<ParamEntity>(3)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(3)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        paramEntityArr[2] = ParamEntity(0, "uid")
        objArr[2] = uid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * String broadcast under rspMin 345.
     */
    override fun observeFastDateTimeout(result: SmartObserverResult<String>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 345
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = String::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * resultType is QueryFastDateRoomTypeResult, so the descriptor asks execute to decode the
     * reply to that class, and the cast below relies on execute honouring it.
     */
    override fun queryFastDateRoomType(topSid: Long, subSid: Long): dwm<QueryFastDateRoomTypeResult> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 346
        wrapperMethod.rspMin = 347
        var paramEntityArr = arrayOfNulls<ParamEntity>(2)
        wrapperMethod.resultType = QueryFastDateRoomTypeResult::class.java

        var objArr = arrayOfNulls<Any>(2)
        paramEntityArr[0] = ParamEntity(0, "topSid")
        objArr[0] = topSid
        paramEntityArr[1] = ParamEntity(0, "subSid")
        objArr[1] = subSid
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<QueryFastDateRoomTypeResult>
    }

    /**
     * Broadcast under rspMin 348 with RoomPunishInfo as the payload type, matching the observer's
     * type parameter.
     */
    override fun observeRoomPunish(result: SmartObserverResult<RoomPunishInfo>): String {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.max = 301
        wrapperMethod.rspMin = 348
        wrapperMethod.type = 0
        wrapperMethod.isBroadcast = true
        wrapperMethod.broadcastType = RoomPunishInfo::class.java
        wrapperMethod.resultType = String::class.java

        var paramEntityArr = arrayOfNulls<ParamEntity>(1)
        var objArr = arrayOfNulls<Any>(1)

        objArr[0] = result

        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as String
    }

    /**
     * Takes no arguments, yet both arrays are still assigned as zero-length rather than left
     * unset, so the descriptor is filled in the same way as the calls that do have arguments.
     */
    override fun getFastDateConfig(): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 343
        wrapperMethod.rspMin = 344
        var paramEntityArr = arrayOfNulls<ParamEntity>(0)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(0)
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }

    /**
     * Also takes no arguments, using 339/340 and zero-length arrays like getFastDateConfig, so the
     * request sends only its numbers.
     */
    override fun leaveFastDate(): dwm<BaseEntity> {
        val wrapperMethod = WrapperMethod()
        wrapperMethod.type = 0
        wrapperMethod.max = 301
        wrapperMethod.reqMin = 339
        wrapperMethod.rspMin = 340
        var paramEntityArr = arrayOfNulls<ParamEntity>(0)
        wrapperMethod.resultType = BaseEntity::class.java

        var objArr = arrayOfNulls<Any>(0)
        wrapperMethod.args = objArr
        wrapperMethod.params = paramEntityArr

        var rx = SmartFlyperDelegate.execute(wrapperMethod)
        return rx as dwm<BaseEntity>
    }
}
