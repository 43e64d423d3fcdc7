package com.yy.mobile.plugin.dreamerchannel.ui.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.webkit.WebView
import android.widget.EditText
import com.yy.peiwan.baseui.widget.dialog.DialogManager

/** Dialogs that hand back the shown Dialog, so that their opener can close them. */
object DialogUtils {

    /**
     * An amount input of at most [maxLength] characters. Confirm hands the text to [validator] and
     * then to the listener; the dialog closes only when both accept it. Cancel tells the listener.
     */
    @JvmStatic
    fun showInputDialog(
        context: Context, title: String, cancelable: Boolean, cancelOnTouchOutside: Boolean, maxLength: Int,
        listener: DialogManager.InputDialogListenerAdapter, validator: (String) -> Boolean
    ): Dialog {
        val input = EditText(context)
        input.id = android.R.id.edit
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Caps what can be typed or pasted at maxLength characters.
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        val dialog = AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(cancelable)
            .setPositiveButton("确定", null)
            .setNegativeButton("取消") { d, _ -> d.cancel() }
            .setOnCancelListener { listener.onCancel() }
            .create()
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setOnShowListener {
            // The button exists only after show, hence the setup in the show listener.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val text = input.text.toString().trim()
                // The listener is not asked when the validator rejects the text.
                if (validator(text) && listener.onConfirm(text)) {
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
        return dialog
    }

    /** A web page in a dialog. */
    @JvmStatic
    fun showWebDialog(
        activity: Activity, url: String, cancelable: Boolean, cancelOnTouchOutside: Boolean,
        onDismiss: DialogInterface.OnDismissListener?
    ): Dialog {
        val page = WebView(activity)
        page.loadUrl(url)
        val dialog = Dialog(activity)
        dialog.setContentView(page)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setOnDismissListener(onDismiss)
        dialog.show()
        return dialog
    }
}
