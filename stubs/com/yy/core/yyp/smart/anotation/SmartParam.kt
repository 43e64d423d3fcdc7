package com.yy.core.yyp.smart.anotation

/** Stand-in: the field name of a request parameter (also under the host's shrunk names dle, dlh, as written). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class SmartParam(val name: String = "", val dle: String = "", val dlh: Boolean = false)
