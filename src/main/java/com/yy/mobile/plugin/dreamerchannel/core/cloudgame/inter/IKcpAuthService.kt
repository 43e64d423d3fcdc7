/*
 * Declares the KCP auth switch query, bound by @SmartUri to module 6188 with service 136 and
 * broadcast 137.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter

import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.KcpAuthSwitchInfo

import io.reactivex.dwm

interface IKcpAuthService {

    @SmartUri(process = 1, module = 6188, service = 136, broadcast = 137)
    fun getKcpAuthSwitch(): dwm<KcpAuthSwitchInfo>

}
