package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

/**
 * @description 礼物数量输入回调信息
 */
data class GiftAmountInputEventArgs(var inputAmount: Int = 0)
