package com.yy.mobile.ui.widget.emoticons;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's emoticon panel: a row of emoji in the given container; a tap inserts the
 * emoji into the input at its cursor (the host's emoticon images are not rebuilt).
 */
public class EmoticonsView {

    public interface EmoticonListener {
        void onSendClick(String index);
    }

    static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83C\uDF39"};

    private final View panel;

    public EmoticonsView(Activity activity, View container, EmoticonListener listener, EditText input) {
        LinearLayout row = new LinearLayout(activity);
        for (String emoji : EMOJI) {
            TextView key = new TextView(activity);
            key.setText(emoji);
            key.setTextSize(24);
            key.setPadding(16, 16, 16, 16);
            key.setOnClickListener(v -> input.getText().insert(Math.max(0, input.getSelectionStart()), emoji));
            row.addView(key);
        }
        row.setVisibility(View.GONE);
        ((ViewGroup) container).addView(row);
        panel = row;
    }

    public int getVisibility() {
        return panel.getVisibility();
    }

    public void setVisibility(int visibility) {
        panel.setVisibility(visibility);
    }
}
