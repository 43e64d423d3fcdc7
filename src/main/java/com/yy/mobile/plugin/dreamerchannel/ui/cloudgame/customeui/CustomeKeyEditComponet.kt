/*
 * Shows one key's name and key codes in an edit popup; the sure button only dismisses it, so
 * nothing is saved here.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity
import com.yy.peiwan.baseui.BasePopupComponent

/** The edit popup of one key of the user's layout: its name and the keys it presses. */
class CustomeKeyEditComponet : BasePopupComponent() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_custome_key_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance sets no arguments, so the entity comes only from a caller that puts a
        // ButtonEntity under extra_button_entity; without one, both format slots get empty text.
        val buttonEntity = arguments?.getSerializable("extra_button_entity") as? ButtonEntity
        view.findViewById<TextView>(R.id.tv_key_name).text =
            getString(R.string.custome_key_name, buttonEntity?.text ?: "", buttonEntity?.mean?.joinToString() ?: "")
        view.findViewById<View>(R.id.btn_sure).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CustomeKeyEditComponet()
    }
}
