package com.yy.core.yyp.smart.anotation

/** Stand-in: whether the channel ids and the uid are appended to a request. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SmartAppender(val appendSid: Boolean = true, val appendUid: Boolean = true)
