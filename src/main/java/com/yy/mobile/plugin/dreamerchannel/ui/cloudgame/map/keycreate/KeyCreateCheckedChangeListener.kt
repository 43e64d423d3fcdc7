/*
 * Forwards a RadioGroup selection to KeyCreateUtils.switchMouseButton, passing true only for
 * R.id.left_mouse, so any other id, including -1 when the group is cleared, counts as false.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context
import android.widget.RadioGroup

import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.util.log.Logger

class KeyCreateCheckedChangeListener(private val context: Context?, private val steamType: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        KeyCreateUtils.instance.switchMouseButton(checkedId == R.id.left_mouse, context, steamType)
        Logger.info("KeyCreateUtils", "checkedId =$checkedId")
    }
}
