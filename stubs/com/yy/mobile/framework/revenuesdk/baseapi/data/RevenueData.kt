// Stand-ins for the revenue SDK's transport types: the data sender the app gives it, and the data
// that comes back to its parser.
package com.yy.mobile.framework.revenuesdk.baseapi.data

interface IRevenueDataSender {
    fun sendData(seqid: Int, cmd: String, serviceIds: ArrayList<Int>, dataBody: ByteArray)
}

class RevenueBroadcastData {
    @JvmField var serviceId: Long = 0
    @JvmField var methodId: Long = 0
    @JvmField var uri: Long = 0
    @JvmField var cookie: String? = null
    @JvmField var busCode: String? = null
    @JvmField var jdata: ByteArray = ByteArray(0)
}

class RevenueUnicastData {
    @JvmField var uid: Long = 0
    @JvmField var cookie: String? = null
    @JvmField var busCode: String? = null
    @JvmField var jdata: ByteArray = ByteArray(0)
}
