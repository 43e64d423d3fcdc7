package com.yy.core.yyp.smart.anotation

/**
 * Stand-in: the service and request/response ids of a request method of a service interface, in each
 * spelling the code uses (the host's shrunk names dli, dlj, dlk, dll as written).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartUri(
    val serviceId: Int = 0, val requestId: Int = 0, val responseId: Int = 0,
    val process: Int = 0, val module: Int = 0, val service: Int = 0, val broadcast: Int = 0,
    val max: Int = 0, val req: Int = 0, val rsp: Int = 0, val serviceType: Int = 0,
    val reqCmd: Int = 0, val respCmd: Int = 0, val version: Int = 0,
    val dli: Int = 0, val dlj: Int = 0, val dlk: Int = 0, val dll: Int = 0
)
