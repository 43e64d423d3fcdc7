package com.yy.dreamer.bottomsheet.base

import androidx.fragment.app.FragmentActivity

/** The room's bottom-sheet menu's actions: one method per entry, doing nothing until an action handles it. */
open class DefaultMenuAction {

    /**
     * Does nothing and never calls the callback, so the menu is not closed.
     */
    open fun openPartyBind(activity: FragmentActivity?, callback: MenuActionClickCallBack) {
    }
}
