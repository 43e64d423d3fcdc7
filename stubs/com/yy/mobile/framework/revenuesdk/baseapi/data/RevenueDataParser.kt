package com.yy.mobile.framework.revenuesdk.baseapi.data

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.yy.mobile.framework.revenuesdk.RevenueSdk
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

/**
 * Stand-in for the revenue SDK's parser of what its data sender receives: an answer (JSON with its
 * "cmd") goes to the oldest request of that command; a gift broadcast goes to the host's revenue UI.
 */
object RevenueDataParser {

    fun parserRevenueResponseData(data: ByteArray) {
        val json = JsonParser.parseString(String(data)).asJsonObject
        RevenueSdk.answer(json.get("cmd").asString, json)
    }

    fun parserRevenueBroadcastData(data: RevenueBroadcastData) {
        RevenueSdk.giftBroadcast(Gson().fromJson(String(data.jdata), GiftBroInfo::class.java))
    }

    fun parserRevenueUnicastData(data: RevenueUnicastData) {
        RevenueSdk.giftBroadcast(Gson().fromJson(String(data.jdata), GiftBroInfo::class.java))
    }
}
