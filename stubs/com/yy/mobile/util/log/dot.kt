package com.yy.mobile.util.log

/** Stand-in for the host's logger under its short name (Logger does the work). */
object dot {
    fun info(tag: String, msg: String) = Logger.info(tag, msg)
}
