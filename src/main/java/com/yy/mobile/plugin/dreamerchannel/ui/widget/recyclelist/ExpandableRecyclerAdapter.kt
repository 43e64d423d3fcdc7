package com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups that open to show their children, as the rows of a RecyclerView: the header,
 * then each group and, while it is open, its children. A group with children opens or closes when
 * tapped (OnGroupItemClickedListener.onGroupToggled); one without children is picked
 * (onGroupClicked); a child is picked (OnChildItemClickedListener).
 */
abstract class ExpandableRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    interface OnChildItemClickedListener {
        fun onChildItemClicked(groupListPosition: Int, groupItemPosition: Int)
    }

    interface OnGroupItemClickedListener {
        fun onGroupClicked(groupListPosition: Int)

        fun onGroupToggled(itemPosition: Int, item: ChannelGroupBean)
    }

    /** One row: the header (group -1), a group (child -1) or a child. */
    data class Row(val group: Int, val child: Int)

    protected var groups: List<ChannelGroupBean> = emptyList()
    /**
     * Indexes of open groups; they refer to the current list only, so setGroups clears them.
     */
    private val opened = HashSet<Int>()
    protected val rows = ArrayList<Row>()
    private var childListener: OnChildItemClickedListener? = null
    private var groupListener: OnGroupItemClickedListener? = null

    fun setOnChildItemClickedListener(listener: OnChildItemClickedListener) {
        childListener = listener
    }

    fun setOnGroupItemClickedListener(listener: OnGroupItemClickedListener) {
        groupListener = listener
    }

    protected fun setGroups(groups: List<ChannelGroupBean>, openGroup: Int) {
        this.groups = groups
        opened.clear()
        // An index outside the list, such as -1, opens no group.
        if (openGroup in groups.indices) opened.add(openGroup)
        buildRows()
    }

    private fun buildRows() {
        rows.clear()
        // The header is always row 0, so every group row sits one past its index or later.
        rows.add(Row(-1, -1))
        groups.forEachIndexed { g, group ->
            rows.add(Row(g, -1))
            if (g in opened) group.children.indices.forEach { rows.add(Row(g, it)) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /** A tap on the row at this position. */
    protected fun onRowClicked(position: Int) {
        val row = rows.getOrNull(position) ?: return
        when {
            // Taps on the header do nothing.
            row.group < 0 -> {}
            row.child >= 0 -> childListener?.onChildItemClicked(row.group, row.child)
            groups[row.group].children.isEmpty() -> groupListener?.onGroupClicked(row.group)
            else -> {
                // remove returns false when the group was closed, so one tap toggles it.
                if (!opened.remove(row.group)) opened.add(row.group)
                buildRows()
                // Found again after the rebuild, as rows before it may have changed: with A open
                // with 2 children, B is row 4; after closing A it is row 2.
                groupListener?.onGroupToggled(rows.indexOf(row), groups[row.group])
            }
        }
    }
}
