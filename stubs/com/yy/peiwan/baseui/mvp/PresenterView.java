package com.yy.peiwan.baseui.mvp;

import android.content.Context;

/** Stand-in for the host's MVP view: a screen that a presenter drives. */
public interface PresenterView {
    Context getContext();
}
