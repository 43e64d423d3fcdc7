/*
 * Adapts user-card bottom extension items for a RecyclerView by registering a default and a custom
 * item provider. Both providers share the item-width supplier and the dismiss callback. Each also
 * gets two lambdas that call back into this adapter: one finds an item's position, and the other
 * fetches the item at a position.
 */
package com.yy.dreamer.usercard.extend

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.dreamer.usercard.entity.UserCardBottomExtInfo

/**
 * 定制化 extItem Adapter
 */
class BottomExtItemAdapter(itemWidth: () -> Int, dismiss: () -> Unit) :
    BaseProviderMultiAdapter<MultiItemEntity>() {

    init {
        val defaultProvider = BottomDefaultExtItemProvider(itemWidth, dismiss, {
            getItemPosition(
                it
            )
        }) {
            // The cast throws if the entry at that position is some other MultiItemEntity than
            // UserCardBottomExtInfo.
            getItem(it) as UserCardBottomExtInfo
        }
        val customProvider = BottomCustomExtItemProvider(itemWidth, dismiss, {
            getItemPosition(
                it
            )
        }) {
            getItem(it) as UserCardBottomExtInfo
        }
        addItemProvider(defaultProvider)
        addItemProvider(customProvider)
    }

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        // A position outside the list falls back to type 0 instead of throwing.
        return data.getOrNull(position)?.itemType ?: 0
    }

}
