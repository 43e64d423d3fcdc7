package com.yy.core.yyp.smart.anotation

/**
 * Stand-in: the service and push ids of a broadcast registration of a service interface, in each spelling
 * the code uses (the host's shrunk names dla, dlb, dlc as written).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartBroadCast(
    val serviceId: Int = 0, val responseId: Int = 0, val module: Int = 0, val notify: Int = 0, val process: Int = 0,
    val max: Int = 0, val min: Int = 0, val serviceType: Int = 0, val broadcastCode: Int = 0, val version: Int = 0,
    val dla: Int = 0, val dlb: Int = 0, val dlc: Int = 0
)
