package com.yy.core.yyp.smart.anotation

/** Stand-in: the field name of a request parameter. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class SmartParam(val name: String = "")
