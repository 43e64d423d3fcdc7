/*
 * Declares the room plugin calls: the two fetch methods request the current switch states or
 * plugin list and emit them through an Observable, the two observe methods register a
 * SmartObserverResult for pushed updates of the same types, and requestSwitch sends a JSON string
 * and returns only a BaseEntity.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.switchplugin

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartJson
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.plugins.switchplugin.bean.RoomPluginInfo
import com.yy.mobile.plugin.dreamerchannel.core.plugins.switchplugin.bean.RoomSwitchInfo
import io.reactivex.Observable

/**
 * Each observe method takes an observer typed to the bean its matching fetch method emits, so
 * pulled and pushed states share one class.
 */
interface ISwitchPluginService {

    /**
     * 观察房间内插件开关状态
     */
    @SmartBroadCast(6188, 730)
    fun observeSwitchInfo(observer: SmartObserverResult<RoomSwitchInfo>) : String

    /**
     * 获取房间内插件开关状态
     */
    @SmartUri(6188, 714, 715)
    fun fetchSwitchInfo() : Observable<RoomSwitchInfo>

    /**
     * 获取房间内插件信息
     */
    @SmartUri(6188, 716, 717)
    fun fetchPluginInfo() : Observable<RoomPluginInfo>

    /**
     * 观察房间内插件信息
     */
    @SmartBroadCast(6188, 752)
    fun observePluginInfo(observer: SmartObserverResult<RoomPluginInfo>) : String


    /**
     * 请求开关房间插件
     */
    @SmartUri(6188, 731, 732)
    fun requestSwitch(@SmartJson param : String) : Observable<BaseEntity>



}
