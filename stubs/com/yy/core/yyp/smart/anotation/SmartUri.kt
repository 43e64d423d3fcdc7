package com.yy.core.yyp.smart.anotation

/** Stand-in: the service and request/response ids of a request method of a service interface, in either spelling. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartUri(
    val serviceId: Int = 0, val requestId: Int = 0, val responseId: Int = 0,
    val process: Int = 0, val module: Int = 0, val service: Int = 0, val broadcast: Int = 0,
    val max: Int = 0, val req: Int = 0, val rsp: Int = 0, val serviceType: Int = 0
)
