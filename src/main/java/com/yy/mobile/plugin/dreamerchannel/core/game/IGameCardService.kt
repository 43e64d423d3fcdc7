/*
 * Declares the game-card operations sent through the smart-protocol layer: sending one card,
 * querying the cards of several users for one game, and registering a listener for card
 * broadcasts. The two request methods return RxJava Observables, with each argument bound to a
 * named protocol field.
 */
package com.yy.mobile.plugin.dreamerchannel.core.game

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.game.bean.UserChatGameCardResp

import io.reactivex.Observable

interface IGameCardService {

    /**
     * The result is only a BaseEntity, so no card data comes back from a send.
     */
    @SmartUri(dli = 6188, dlj = 818, dlk = 819, dll = 1)
    fun sendGameCard(
        @SmartParam(dle = "cardId") cardId: Long,
        @SmartParam(dle = "userCardId") userCardId: Long,
        @SmartParam(dle = "sendType") sendType: Int
    ): Observable<BaseEntity>


    /**
     * The whole uids list travels as one parameter, so one call covers several users.
     */
    @SmartUri(dli = 6188, dlj = 824, dlk = 825, dll = 1)
    fun queryUserGameCards(
        @SmartParam(dle = "gameId") gameId: Long,
        @SmartParam(dle = "uids", dlh = true) uids: List<Long>
    ): Observable<UserChatGameCardResp>

    /**
     * The payload reaches the callback as a raw String, still unparsed.
     */
    @SmartBroadCast(dla = 6188, dlb = 820, dlc = 1)
    fun listenCardBroadcast(funCallBack: SmartObserverResult<String>): String
}
