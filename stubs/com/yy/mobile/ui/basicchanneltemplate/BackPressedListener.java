package com.yy.mobile.ui.basicchanneltemplate;

/** Stand-in: a component's handler of the back key; true when it consumed the press. */
public interface BackPressedListener {

    boolean onBackPressed();

    boolean onBackPressedAfter();
}
