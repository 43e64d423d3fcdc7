package com.garvato.core

import kotlin.reflect.KClass

/** Stand-in: marks a method as the callback of [coreClientClass]'s method of the same name (NotificationCenter). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CoreEvent(val coreClientClass: KClass<*>)
