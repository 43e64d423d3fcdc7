package com.yy.core.yyp.smart.anotation

/** Stand-in: the service and push ids of a broadcast registration of a service interface. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartBroadCast(val serviceId: Int = 0, val responseId: Int = 0)
