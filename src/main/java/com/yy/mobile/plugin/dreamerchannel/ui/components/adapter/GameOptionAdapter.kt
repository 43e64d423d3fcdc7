package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.cloudgame.bean.GameInfoBean
import com.yy.mobile.plugin.dreamerchannel.R

/**
 * The games to pick for the room, one row each; the picked one is marked. The last cell is the
 * entry to the host's game-list page, as ChannelSettingDialog takes it.
 */
class GameOptionAdapter : BaseQuickAdapter<GameInfoBean, BaseViewHolder>(R.layout.item_game_option) {

    private var selected: MutableList<Boolean> = mutableListOf()

    fun setSelectedList(selected: MutableList<Boolean>) {
        this.selected = selected
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // Only indices inside the list are set, so a position past its end clears every mark.
        for (i in selected.indices) selected[i] = i == position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GameInfoBean) {
        // The last cell shows a fixed label in place of its game's name.
        holder.setText(R.id.tv_game_name, if (holder.adapterPosition == data.size - 1) "更多" else item.name)
        // A position with no flag counts as not picked.
        holder.itemView.isSelected = selected.getOrNull(holder.adapterPosition) == true
    }
}
