package com.yy.mobile.plugin.dreamerchannel.core.utils

import com.garvato.core.CoreManager

/** The plug-in's statistics: each event code of the cloud game goes to the host's statistics core under its module. */
object PluginHiidoConst {

    /**
     * Every report that names no module goes under this one.
     */
    const val DEFAULT_MODULE = "10603"

    @JvmStatic
    fun reportEvent(module: String, code: String) {
        CoreManager.getStatisticsCore().reportEvent(module, code)
    }

    /**
     * reportResult, HiidoStats.reportEvent and HiidoStats.report all do the same thing: they
     * report the code under DEFAULT_MODULE.
     */
    @JvmStatic
    fun reportResult(code: String) {
        reportEvent(DEFAULT_MODULE, code)
    }

    object HiidoStats {

        @JvmStatic
        fun reportEvent(code: String) {
            reportEvent(DEFAULT_MODULE, code)
        }

        @JvmStatic
        fun report(code: String) {
            reportEvent(DEFAULT_MODULE, code)
        }
    }
}
