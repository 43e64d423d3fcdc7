/*
 * Binds a list of portrait strings to a RecyclerView of room audience avatars, with one item per
 * string. setAudienceList replaces the backing list, and addAudienceList appends to it; both
 * redraw the whole list. Until setAudienceList has been called, addAudienceList changes no data,
 * because it only appends to an existing list.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channeltop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.utils.CollectionUtils
import com.yy.common.recyle.RecycleViewAdapterCompat
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R

/**
 * <p><b>CHN:</b></p>
 *
 * 房内观众列表adapter
 */
class RoomAudienceListAdapter : RecycleViewAdapterCompat<RoomAudienceListAdapter.ViewHolder>() {

    /**
     * Null until the first setAudienceList call. getItemCount reports 0 while it is null or empty.
     */
    private var audienceList: MutableList<String>? = null

    fun setAudienceList(data: List<String>) {
        // The caller's list object itself is kept, so later appends through addAudienceList change
        // that same object.
        this.audienceList = data as MutableList<String>
        notifyDataSetChanged()
    }

    fun addAudienceList(data: List<String>) {
        audienceList?.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (CollectionUtils.isEmpty(audienceList)) 0
    else audienceList!!.size

    override fun createItemView(viewGroup: ViewGroup?, viewType: Int) =
            LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_room_audience, viewGroup,
                    false)


    override fun bindItem(holder: RecycleViewAdapterCompat.ViewHolder, position: Int) {
        // Positions come from getItemCount, so they range over the current list size.
        val portrait = audienceList?.get(position)
        // An empty portrait string shows the default portrait.
        if (CollectionUtils.isEmptyText(portrait)) {
            (holder.findView(R.id.iv_audience_portrait) as RecycleImageView).setImageResource(R.drawable.default_portrait)
        } else {
            // A non-empty portrait is loaded by ImageLoader, with the default portrait passed as
            // the fallback image.
            ImageLoader.loadImage(holder.findView(R.id.iv_audience_portrait) as RecycleImageView,
                    portrait,
                    R.drawable.default_portrait)
        }
    }

    class ViewHolder(itemView: View) : RecycleViewAdapterCompat.ViewHolder(itemView)

}
