/*
 * Implements IFastDateService by turning each call into a fresh WrapperMethod descriptor and
 * passing it to SmartFlyperDelegate.execute, then casting the result to the declared return type.
 * Request methods fill serviceId, requestId, responseId, returnType, args and paramEntities.
 * Broadcast methods instead set isBroadcast and observerType, leave requestId unset, and pass the
 * observer as their only argument. Every number and flag repeats the @SmartUri, @SmartBroadCast,
 * @SmartAppender, @SmartParam or @SmartJson annotation on the matching IFastDateService method, so
 * the two files must be edited together. No state is kept between calls.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.ParamEntity
import com.yy.core.yyp.smart.SmartFlyperDelegate
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.WrapperMethod
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult

import io.reactivex.efm

/**
 * IFastDateService 的委托实现，把每次调用包装成 WrapperMethod 交给 SmartFlyperDelegate
 */
open class `IFastDateService$$Delegate` : IFastDateService {

    // ===== 业务服务 =====

    override fun queryRoomInfo(topSid: Long, subSid: Long): efm<String> {
        // `as efm<String>` only checks the erased efm type at runtime. A non-efm result throws
        // ClassCastException here, but a wrong element type passes unnoticed until a value is
        // used.
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                // In every request method of this class, responseId is requestId + 1, for example
                // 301 → 302 here and 304 → 305 below, as in the @SmartUri pairs.
                w.requestId = 301
                w.responseId = 302
                // returnType mirrors the efm type argument of the method, here String. Keep the
                // two in step when changing a signature.
                w.returnType = String::class.java
                // args holds the method parameters in declaration order: topSid at index 0, subSid
                // at index 1.
                w.args = arrayOf<Any?>(topSid, subSid)
                // paramEntities runs parallel to args, so entry i names args[i]. Reordering one
                // array without the other pairs values with the wrong names.
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"))
            }
        ) as efm<String>
    }

    override fun sendUserEnterRoom(topSid: Long, subSid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 304
                w.responseId = 305
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"))
                // hasAppender = true marks that @SmartAppender is present, even though appendUid
                // and appendSid are both false.
                w.appendUid = false
                w.hasAppender = true
                w.appendSid = false
            }
        ) as efm<BaseEntity>
    }

    /**
     * Unlike most requests here, this one is typed to the UserRequestJoinMicResult bean rather
     * than BaseEntity. returnType on the next lines must match.
     */
    override fun sendJoinMicRequest(topSid: Long, subSid: Long, uid: Long): efm<UserRequestJoinMicResult> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 310
                w.responseId = 311
                w.returnType = UserRequestJoinMicResult::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "uid"))
            }
        ) as efm<UserRequestJoinMicResult>
    }

    /**
     * Paged query with a String result. pageNum and pageSize are Int while the ids are Long.
     */
    override fun queryMicUserPage(topSid: Long, subSid: Long, pageNum: Int, pageSize: Int): efm<String> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 330
                w.responseId = 331
                w.returnType = String::class.java
                // The four values are boxed into args with their own types, so Int stays Int and
                // Long stays Long.
                w.args = arrayOf<Any?>(topSid, subSid, pageNum, pageSize)
                w.paramEntities = arrayOf(
                    ParamEntity(0, "topSid"),
                    ParamEntity(0, "subSid"),
                    ParamEntity(0, "pageNum"),
                    ParamEntity(0, "pageSize")
                )
            }
        ) as efm<String>
    }

    /**
     * Ids here (327/328) are not in the same order as the methods, so take them from the
     * annotation rather than inferring them from neighbours.
     */
    override fun sendCancelJoinMic(topSid: Long, subSid: Long, uid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 327
                w.responseId = 328
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "uid"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * Same three-parameter shape as sendCancelJoinMic; only the id pair 319/320 differs.
     */
    override fun sendHeartBeat(topSid: Long, subSid: Long, uid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 319
                w.responseId = 320
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "uid"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * Carries only uid. No topSid or subSid is sent, unlike sendHandleMicInvite.
     */
    override fun sendInviteUserToMic(uid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 308
                w.responseId = 309
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(uid)
                // One ParamEntity for the one arg.
                w.paramEntities = arrayOf(ParamEntity(0, "uid"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * agree is passed as the Int it was given, with no mapping or range check here.
     */
    override fun sendHandleMicInvite(topSid: Long, subSid: Long, uid: Long, agree: Int): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 314
                w.responseId = 315
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid, agree)
                // Four entries for the four args: topSid, subSid, uid, agree.
                w.paramEntities = arrayOf(
                    ParamEntity(0, "topSid"),
                    ParamEntity(0, "subSid"),
                    ParamEntity(0, "uid"),
                    ParamEntity(0, "agree")
                )
            }
        ) as efm<BaseEntity>
    }

    override fun sendSetFastDateName(topSid: Long, subSid: Long, name: String): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 325
                w.responseId = 326
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, name)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "name"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * Two-parameter request, ids 323/324.
     */
    override fun sendCloseDateRoom(topSid: Long, subSid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 323
                w.responseId = 324
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * Ids 312/313; same parameter layout as sendCancelJoinMic.
     */
    override fun sendRemoveFromMicQueue(topSid: Long, subSid: Long, uid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 312
                w.responseId = 313
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "uid"))
            }
        ) as efm<BaseEntity>
    }

    /**
     * Ids 335/336; same parameter layout as sendCancelJoinMic.
     */
    override fun sendQuitChannel(topSid: Long, subSid: Long, uid: Long): efm<BaseEntity> {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.requestId = 335
                w.responseId = 336
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(topSid, subSid, uid)
                w.paramEntities = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "subSid"), ParamEntity(0, "uid"))
            }
        ) as efm<BaseEntity>
    }

    // ===== 通信协议 =====

    override fun sendJsonRequest(json: String): efm<BaseEntity> {
        // The only descriptor here using serviceId 101; every other one uses 301.
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 101
                w.requestId = 694
                w.responseId = 695
                w.returnType = BaseEntity::class.java
                w.args = arrayOf<Any?>(json)
                // The first ParamEntity argument is 2 with no name, mirroring @SmartJson. Every
                // @SmartParam parameter in this class uses 0 plus its name.
                w.paramEntities = arrayOf(ParamEntity(2, ""))
            }
        ) as efm<BaseEntity>
    }

    // ===== 广播监听 =====

    override fun observeRoomStatus(result: SmartObserverResult<String>): String {
        // Broadcast registrations return String, so the result is cast to String rather than to
        // efm. A non-String result throws ClassCastException.
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                // No requestId is set. responseId alone (303) identifies which broadcast this
                // observer receives.
                w.responseId = 303
                w.isBroadcast = true
                // observerType is the payload type delivered to the observer. returnType stays
                // String for every broadcast because the method itself returns String.
                w.observerType = String::class.java
                w.returnType = String::class.java
                // One null entry, matching the single arg, which is the observer and has no
                // @SmartParam.
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Same broadcast shape, but the observer receives UserEnterBroadcastInfo objects, not String.
     */
    override fun onUserEnterBroadcast(result: SmartObserverResult<UserEnterBroadcastInfo>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 306
                w.isBroadcast = true
                // Must match the type argument of the SmartObserverResult parameter.
                w.observerType = UserEnterBroadcastInfo::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 332; String payload.
     */
    override fun observeMatchTimeBroadcast(result: SmartObserverResult<String>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 332
                w.isBroadcast = true
                w.observerType = String::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 317. Its payload type is BaseEntity, the other non-String observer type besides
     * UserEnterBroadcastInfo.
     */
    override fun observeJoinMicInvite(result: SmartObserverResult<BaseEntity>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 317
                w.isBroadcast = true
                // BaseEntity here mirrors SmartObserverResult<BaseEntity> in the interface.
                w.observerType = BaseEntity::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 333; String payload.
     */
    override fun observeUserRoleTypeChange(result: SmartObserverResult<String>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 333
                w.isBroadcast = true
                w.observerType = String::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 318; String payload.
     */
    override fun observeHandleMicInviteResult(result: SmartObserverResult<String>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 318
                w.isBroadcast = true
                w.observerType = String::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 307; String payload.
     */
    override fun observeMatchSuccessBroadcast(result: SmartObserverResult<String>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 307
                w.isBroadcast = true
                w.observerType = String::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }

    /**
     * Broadcast 334; String payload. Same shape as the other String observers.
     */
    override fun observeMicQueueWaitingList(result: SmartObserverResult<String>): String {
        return SmartFlyperDelegate.execute(
            WrapperMethod().also { w ->
                w.serviceId = 301
                w.responseId = 334
                w.isBroadcast = true
                w.observerType = String::class.java
                w.returnType = String::class.java
                w.paramEntities = arrayOfNulls<ParamEntity>(1)
                w.args = arrayOf<Any?>(result)
            }
        ) as String
    }
}
