package com.yy.peiwan.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for the host's slide switch: a platform Switch whose listener hears it open and close. */
public class SlideSwitch extends Switch {

    public interface SlideListener {
        void onOpen();

        void onClose();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideListener listener) {
        setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                listener.onOpen();
            } else {
                listener.onClose();
            }
        });
    }
}
