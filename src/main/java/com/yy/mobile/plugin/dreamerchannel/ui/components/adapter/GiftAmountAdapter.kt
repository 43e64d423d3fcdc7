/*
 * getView marks the row at selectedPosition, which starts at the first row, and
 * setSelectedPosition moves the mark and redraws the list.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.yy.mobile.plugin.dreamerchannel.R

/** The gift amounts to choose from; the last row is "other", an amount the user types. */
class GiftAmountAdapter(private val context: Context) : BaseAdapter() {

    class GiftAmount(@JvmField val amount: Int, val label: String)

    /**
     * Amount -1 marks the last row, where the user types the number.
     */
    private val amounts = listOf(
        GiftAmount(1, "1 一心一意"), GiftAmount(10, "10 十全十美"), GiftAmount(66, "66 一切顺利"),
        GiftAmount(188, "188 要抱抱"), GiftAmount(520, "520 我爱你"), GiftAmount(1314, "1314 一生一世"),
        GiftAmount(-1, "其他数量")
    )
    /**
     * 0 selects the first amount at the start.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getCount() = amounts.size

    override fun getItem(position: Int) = amounts[position]

    /**
     * The id is simply the position.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A reused row is cast as it is, so the item layout's root must be a TextView.
        val row = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_gift_amount, parent, false)) as TextView
        row.text = amounts[position].label
        row.isSelected = position == selectedPosition
        return row
    }
}
