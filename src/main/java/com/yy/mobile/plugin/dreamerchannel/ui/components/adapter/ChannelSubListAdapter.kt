/*
 * Rows and groups come from ExpandableRecyclerAdapter. Each row has a group index and a child
 * index, each -1 when absent, and onBindViewHolder turns that pair into the header, a group bean
 * or a child bean. Online counts are written into those beans and the header, and selection is
 * read from them, so each update ends with a full notifyDataSetChanged.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelChildBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelGroupBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelHeaderBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ExpandableRecyclerAdapter

/**
 * The channel list of the sub-channel panel: the top channel with its users, then its channels and
 * their sub-channels, each with its users and a lock when it needs a password. The channel the user
 * is in is marked; a highlighted row is marked too.
 */
class ChannelSubListAdapter(private val context: Context?, private val recyclerView: RecyclerView?) :
    ExpandableRecyclerAdapter<ChannelSubListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_channel_name)
        val count: TextView = view.findViewById(R.id.tv_online_count)
        val lock: View = view.findViewById(R.id.iv_lock)
    }

    private var header = ChannelHeaderBean()
    /**
     * The adapter position of the highlighted row, or -1 for none; it stays until highlightItem or
     * updateData changes it.
     */
    private var highlighted = -1

    fun updateData(groups: List<ChannelGroupBean>, header: ChannelHeaderBean, groupPosition: Int, childPosition: Int) {
        this.header = header
        highlighted = -1
        // The group position reaches setGroups only when a child position is given; otherwise -1
        // is passed.
        setGroups(groups, if (childPosition >= 0) groupPosition else -1)
    }

    /** The users of each channel (by subSid) and of the top channel, currentSid. */
    fun updateOnlineCount(currentSid: Int, counts: LongSparseArray<Int>?) {
        // Null counts change nothing and skip the refresh.
        counts ?: return
        // A channel missing from counts keeps its old number.
        counts.get(currentSid.toLong())?.let { header.onlineCount = it }
        for (group in groups) {
            counts.get(group.subSid)?.let { group.onlineCount = it }
            group.children.forEach { child -> counts.get(child.subSid)?.let { child.onlineCount = it } }
        }
        notifyDataSetChanged()
    }

    fun highlightItem(position: Int) {
        highlighted = position
        notifyDataSetChanged()
        // The position is an adapter position, the same one onBindViewHolder compares against
        // highlighted.
        recyclerView?.scrollToPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_channel_sublist, parent, false))
        // The position is read when the click happens, so it follows rows that have moved since
        // the holder was made.
        holder.itemView.setOnClickListener { onRowClicked(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        // A group index of -1 means the header row; a child index of -1 means a group row; when
        // both are set, it is a child row.
        val bean: ChannelBean? = when {
            row.group < 0 -> null
            row.child < 0 -> groups[row.group]
            else -> groups[row.group].children[row.child]
        }
        holder.name.text = bean?.channelName ?: header.channelName
        holder.count.text = (bean?.onlineCount ?: header.onlineCount).toString()
        holder.lock.visibility = if (bean?.hasPassword == true) View.VISIBLE else View.GONE
        // The indent is in dp times density: at density 3, a child is padded 96 px, a group 48 px
        // and the header 0.
        val indent = (if (row.child >= 0) 32 else if (row.group >= 0) 16 else 0) * holder.itemView.resources.displayMetrics.density
        holder.name.setPadding(indent.toInt(), 0, 0, 0)
        val current = (bean as? ChannelGroupBean)?.selected == true || (bean as? ChannelChildBean)?.isSelected == true
        // A row shows as selected when its bean is the current channel or when it is the
        // highlighted row; the header can be marked only by the highlight.
        holder.itemView.isSelected = current || position == highlighted
    }
}
