package com.yy.mobile.ui.basicchanneltemplate.component;

import androidx.fragment.app.DialogFragment;

/** Stand-in for the host template's popup base: a DialogFragment (the peiwan BasePopupComponent is one). */
public class PopupComponent extends DialogFragment {
}
