package com.duowan.mobile.basemedia.watchlive.template

import com.duowan.mobile.basemedia.watchlive.template.container.BasicRoomComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerRoomComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.PcRoomComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.PkRoomComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.config.BasicRoomBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerRoomBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.PcRoomBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/** The entries of the host's template table: from a template id to the container of its scene. */
class PluginConfigInfo {

    /**
     * tpl is the template id this entry stands for.
     */
    abstract class BasePluginConfigInfo(val tpl: String) {
        /** A new container for this template with its config set, or null when no container serves it. */
        abstract fun createContainer(): AbstractComponentContainer?
    }

    class PluginMapConfigInfo(tpl: String, val sceneName: String) : BasePluginConfigInfo(tpl) {
        override fun createContainer(): AbstractComponentContainer? {
            // Matching is exact and case-sensitive. LOVE and PK get a bare TrunkContainerConfig,
            // whose table is empty, so no component is added. Any other name gives null.
            val (container, config) = when (sceneName) {
                "PC" -> PcRoomComponentContainer() to PcRoomBaseConfig()
                "DREAMER" -> DreamerRoomComponentContainer() to DreamerRoomBaseConfig()
                "LOVE", "PK" -> PkRoomComponentContainer() to TrunkContainerConfig()
                "GENERAL", "BABY" -> BasicRoomComponentContainer() to BasicRoomBaseConfig()
                else -> return null
            }
            // Set before the container is handed back, so onViewCreated finds it. A container with
            // no config adds no components.
            container.config = config
            return container
        }
    }
}
