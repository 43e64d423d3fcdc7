package com.yy.peiwan.baseui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** Stand-in for the host's dialog helper: each dialog is a platform AlertDialog, one at a time. */
public class DialogManager {

    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }

    public abstract static class AbsOkDialogListener implements OkCancelDialogListener {
        @Override
        public void onCancel() {
        }
    }

    /** What an input dialog tells: the text confirmed (true closes the dialog), a cancel, its closing. */
    public interface InputDialogListener {
        void onCancel();

        boolean onConfirm(String text);

        void onDismiss();
    }

    /** An input dialog with a title; a hidden text (a password) when hideText. */
    public void showInputDialog(String title, boolean numberOnly, boolean cancelable, boolean cancelOnTouchOutside,
                                InputDialogListener listener, boolean hideText) {
        android.widget.EditText input = new android.widget.EditText(context);
        input.setId(android.R.id.edit);
        input.setInputType(numberOnly ? android.text.InputType.TYPE_CLASS_NUMBER
                : android.text.InputType.TYPE_CLASS_TEXT
                | (hideText ? android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        AlertDialog shown = new AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(cancelable)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .setOnCancelListener(d -> listener.onCancel())
                .setOnDismissListener(d -> listener.onDismiss())
                .create();
        shown.setCanceledOnTouchOutside(cancelOnTouchOutside);
        shown.setOnShowListener(d -> shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onConfirm(input.getText().toString())) {
                shown.dismiss();
            }
        }));
        dismissDialog();
        dialog = shown;
        shown.show();
    }

    /** What an input dialog tells: the text confirmed (true closes the dialog), or a cancel. */
    public abstract static class InputDialogListenerAdapter {
        public boolean onConfirm(String text) {
            return true;
        }

        public void onCancel() {
        }
    }

    private final Context context;
    private AlertDialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    public void showOkCancelDialog(String message, boolean cancelable, OkCancelDialogListener listener) {
        showOkCancelDialog(message, "确定", "取消", cancelable, listener);
    }

    public void showOkCancelDialog(String message, String okText, String cancelText, OkCancelDialogListener listener) {
        showOkCancelDialog(message, okText, cancelText, true, listener);
    }

    public void showOkCancelDialog(String message, String okText, String cancelText, boolean cancelable,
                                   OkCancelDialogListener listener) {
        show(new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> listener.onOk())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancel()));
    }

    /** The host's long form; the flags and the style arguments it adds change nothing here. */
    public void showOkCancelDialog(boolean htmlTitle, String title, String message, String okText, String cancelText,
                                   boolean cancelable, OkCancelDialogListener listener, boolean cancelOnTouchOutside,
                                   int messageGravity, boolean htmlMessage, Object extra) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> listener.onOk())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancel()));
    }

    /** A dialog with the text that stays until hidden. */
    public void showProgressDialog(Activity activity, String message, boolean cancelable) {
        show(new AlertDialog.Builder(activity == null ? context : activity).setMessage(message).setCancelable(cancelable));
    }

    public void hideProgressDialog() {
        dismissDialog();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showButtonListDialog(List<ButtonItem> buttons, String cancelText) {
        CharSequence[] texts = new CharSequence[buttons.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = buttons.get(i).text;
        }
        show(new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> buttons.get(which).listener.onClick())
                .setNegativeButton(cancelText, null));
    }

    public void showButtonItemsDialog(List<ButtonItem> buttons, String cancelText) {
        showButtonListDialog(buttons, cancelText);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(AlertDialog.Builder builder) {
        dismissDialog();
        dialog = builder.show();
    }
}
