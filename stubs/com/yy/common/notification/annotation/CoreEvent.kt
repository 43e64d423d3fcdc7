package com.yy.common.notification.annotation

import com.yy.common.notification.ThreadMode
import kotlin.reflect.KClass

/**
 * Stand-in: marks a method as the callback of the client interface's method of the same name
 * (NotificationCenter). The interface is given under any of the attribute names that callers use.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CoreEvent(
    val value: KClass<*> = Any::class,
    val coreClientClass: KClass<*> = Any::class,
    val clientClass: KClass<*> = Any::class,
    val sqy: KClass<*> = Any::class,
    val threadMode: ThreadMode = ThreadMode.POSTING
)
