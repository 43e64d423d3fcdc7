/*
 * Shows a pop-up where the user types an amount, anchored to the bottom and sized to the full
 * window. Confirm is enabled only while the field holds text. On confirm the text is parsed: a
 * value above 1314 shows a limit toast and keeps the dialog open, otherwise a
 * GiftAmountInputEventArgs carrying the value is posted on the default EventCenter and the dialog
 * closes. Tapping the dismiss view or outside the dialog closes it without posting.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.R;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.GiftAmountInputEventArgs;
import com.yy.mobile.plugin.dreamerchannel.ui.utils.BaseTypeParseUtils;
import com.yy.peiwan.baseui.BasePopupComponent;

public class InputComponent extends BasePopupComponent implements View.OnClickListener {

    public static final String TAG = InputComponent.class.getSimpleName();
    private EditText amountEditText;
    private TextView confirmButton;
    private View dismissView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.Dialog_Simple_Number_Input);
    }

    /**
     * The window is full-size with bottom gravity, and SOFT_INPUT_ADJUST_RESIZE shrinks it above
     * the soft keyboard rather than letting the keyboard cover it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.layout_input_amount, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountEditText = view.findViewById(R.id.et_amount_input);
        confirmButton = view.findViewById(R.id.tv_confirm);
        // This component handles both the confirm and dismiss clicks in one onClick and tells them
        // apart by view id.
        confirmButton.setOnClickListener(this);

        // The watcher fires only when the text changes, so before the first edit the button keeps
        // whatever enabled state the layout gives it.
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "5" enables confirm, and deleting it back to empty disables
                // it again.
                if (s.length() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        dismissView = view.findViewById(R.id.view_dismiss);
        dismissView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dismiss:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The text is parsed twice, once for the check and once for the event. "2000" is
                // above the limit and only shows a toast. "1314" and "10" pass, so an event
                // carrying the parsed number is posted and the dialog closes.
                if (BaseTypeParseUtils.parseNumber(amountEditText.getText().toString()) > 1314) {
                    showToast(R.string.gift_amount_limit_toast);
                } else {
                    EventCenter.getDefault().post(new GiftAmountInputEventArgs(BaseTypeParseUtils.parseNumber(amountEditText.getText().toString())));
                    dismiss();
                }
                break;
        }
    }
}
