package com.yy.android.sniper.annotation.inject

/** Stand-in: marks a bus-event handler that the class's event binder calls (attribute forms as the callers write them). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent(val scheduler: Int = 0, val sync: Boolean = false, val mainThread: Boolean = false)
