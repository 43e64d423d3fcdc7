/*
 * Implements the KCP auth switch query. It fills a WrapperMethod with module 6188, request 136,
 * response 137, the result class and empty parameter arrays, then casts what
 * SmartFlyperDelegate.execute returns to dwm<KcpAuthSwitchInfo>. The ids equal the @SmartUri
 * service and broadcast values on IKcpAuthService.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter

import com.yy.core.yyp.smart.ParamEntity
import com.yy.core.yyp.smart.SmartFlyperDelegate
import com.yy.core.yyp.smart.WrapperMethod
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.KcpAuthSwitchInfo

import io.reactivex.dwm

class `IKcpAuthService$$Delegate` : IKcpAuthService {

    override fun getKcpAuthSwitch(): dwm<KcpAuthSwitchInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 136
        wrapper.response = 137
        wrapper.clazz = KcpAuthSwitchInfo::class.java
        wrapper.paramEntitys = arrayOfNulls<ParamEntity>(0)
        wrapper.params = arrayOfNulls(0)

        return SmartFlyperDelegate.execute(wrapper) as dwm<KcpAuthSwitchInfo>
    }

}
