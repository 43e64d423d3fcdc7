package com.yy.mobile.plugin.dreamerchannel.ui.utils

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

/** View measuring and screen helpers. */
object ViewUtil {

    /** The height the popup's content takes at the popup's width. */
    @JvmStatic
    fun measurePopupHeight(popup: PopupWindow, contentView: View): Int {
        // A width that is not positive, as for MATCH_PARENT, WRAP_CONTENT or unset, is measured
        // unconstrained.
        val widthSpec = if (popup.width > 0) View.MeasureSpec.makeMeasureSpec(popup.width, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return contentView.measuredHeight
    }

    /** Whether the device shows the system's navigation bar (its soft keys). */
    @JvmStatic
    fun hasNavigationBar(activity: Activity?): Boolean {
        val resources = activity?.resources ?: return false
        // The framework resource is looked up by name; when it is absent the id is 0 and the
        // answer is false.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }
}
