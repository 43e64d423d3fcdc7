package com.yy.dreamer.bottomsheet.base

/** What a menu action may do to the bottom-sheet menu that called it. */
interface MenuActionClickCallBack {

    /**
     * The action itself decides, through close, whether the menu goes away.
     */
    fun closeMenu(close: Boolean)
}
