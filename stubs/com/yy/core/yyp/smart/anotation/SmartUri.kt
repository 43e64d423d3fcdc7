package com.yy.core.yyp.smart.anotation

/** Stand-in: the service and request/response ids of a request method of a service interface. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartUri(val serviceId: Int = 0, val requestId: Int = 0, val responseId: Int = 0)
