/*
 * Turns ComponentLoadConfig snapshots into add and remove operations on the DynamicLoadManager
 * singleton, and remembers the last config it applied. applyConfig queues the additions first,
 * then the explicit removals. When clearLazy is set and the size changed, it then removes
 * components the previous config added but the new one drops. Only after all that does it call
 * executeChange. mergeConfig combines two configs by biz key and never touches the manager.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.dlc

import com.yy.mobile.util.log.MLog

object DynamicLoadManagerWrapper {
    private const val TAG = "DynamicLoadManagerWrapper"

    /**
     * Last config passed to applyConfig; it stays null until the first call, so the diff-removal
     * step is skipped on that call.
     */
    private var currentConfig: ComponentLoadConfig? = null

    /**
     * Same as applyConfig with clearLazy true, so lazy components are always cleared.
     */
    fun updateConfig(newConfig: ComponentLoadConfig) {
        applyConfig(newConfig, true)
    }

    fun applyConfig(newConfig: ComponentLoadConfig, clearLazy: Boolean = true) {
        MLog.info(TAG, "newConfig:%s", newConfig)
        val manager = DynamicLoadManager.getInstance()

        // Items also named in removeList are filtered out first, so a biz that appears in both
        // lists is only removed.
        addComponents(manager, filterAddComponents(newConfig), clearLazy)
        removeComponents(manager, newConfig.removeList)
        currentConfig?.also {
            if (clearLazy) {
                removeComponents(manager, filterDiffRemovedComponents(newConfig, it))
            }
        }
        commitChanges(manager)
        // Stored only after executeChange, so the next call diffs against this config.
        currentConfig = newConfig
    }

    fun getCurrentConfig() = currentConfig

    /**
     * New entries replace old entries with the same biz, and the size comes from newConfig. For
     * example, old add [A1, B] and new add [A2, C] merge to [B, A2, C]; removeList is merged the
     * same way.
     */
    fun mergeConfig(newConfig: ComponentLoadConfig, oldConfig: ComponentLoadConfig): ComponentLoadConfig {
        val finalAddComponents = oldConfig.addList.filter { currentItem ->
            newConfig.addList.none { newItem -> newItem.biz == currentItem.biz }
        }.toMutableList()
        val finalRemoveComponents = oldConfig.removeList.filter { currentItem ->
            newConfig.removeList.none { newItem -> newItem.biz == currentItem.biz }
        }.toMutableList()
        finalAddComponents.addAll(newConfig.addList)
        finalRemoveComponents.addAll(newConfig.removeList)

        return ComponentLoadConfig(oldConfig.width, oldConfig.height).apply {
            width = newConfig.width
            height = newConfig.height
            addList = finalAddComponents
            removeList = finalRemoveComponents
        }
    }

    fun reset() {
        MLog.warn(TAG, "reset")
        DynamicLoadManager.getInstance().reset()
    }

    fun release() {
        DynamicLoadManager.getInstance().release()
    }

    // 只保留当前生效组件
    private fun filterAddComponents(newConfig: ComponentLoadConfig) = newConfig.addList.filter { new ->
        newConfig.removeList.none { old -> new.biz == old.biz }
    }

    // 仅移除旧配置中有，但是新配置中没有的组件。
    private fun filterDiffRemovedComponents(
        curConfig: ComponentLoadConfig,
        lastConfig: ComponentLoadConfig
    ): List<DynamicLoadItem> {
        // An unchanged width and height yields nothing to drop, even when the add lists differ.
        if (curConfig.width == lastConfig.width && curConfig.height == lastConfig.height) {
            return emptyList()
        }

        return lastConfig.addList.filter { old ->
            curConfig.addList.none { new -> new.biz == old.biz }
        }
    }

    private fun addComponents(manager: DynamicLoadManager, items: List<DynamicLoadItem>, clearLazy: Boolean) {
        MLog.debug(TAG, "addComponents:  ;clearLazy=$clearLazy")
        if (clearLazy) {
            manager.removeLazyComponent()
        }
        items.forEach { item ->
            MLog.debug(TAG, "item:$item")

            // Existing queued entries with the same biz are dropped first, so the new item
            // replaces them rather than sitting beside them.
            val existingCreateItem = manager.addList.find { it.biz == item.biz }
            val existingLazyItem = manager.lazyAddList.find { it.biz == item.biz }
            if (existingCreateItem != null) {
                manager.removeCreateItem(existingCreateItem)
            }
            if (existingLazyItem != null) {
                manager.removeRemoveItem(existingLazyItem)
            }

            manager.addCreateItem(item)
        }
    }

    private fun removeComponents(manager: DynamicLoadManager, removes: List<DynamicLoadItem>) {
        MLog.debug(TAG, "removeComponents:")
        removes.forEach { item ->
            MLog.debug(TAG, "item:$item")
            manager.removeCreateItem(item)

            // Lazy entries are matched by biz, not by identity, before being dropped.
            val existItem = manager.lazyAddList.find { it.biz == item.biz }
            existItem?.also { manager.removeRemoveItem(it) }
        }
    }

    private fun commitChanges(manager: DynamicLoadManager) {
        manager.executeChange()
    }

}
