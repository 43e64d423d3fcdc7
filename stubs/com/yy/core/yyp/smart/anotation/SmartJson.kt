package com.yy.core.yyp.smart.anotation

/** Stand-in: marks the parameter sent as the whole JSON body. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class SmartJson
