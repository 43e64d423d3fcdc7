package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

/** Stand-in: registers the annotated class as the core that CoreFactory serves for [dependent]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DartsRegister(val dependent: KClass<*>)
