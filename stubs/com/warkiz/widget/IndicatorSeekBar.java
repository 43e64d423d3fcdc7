/*
 * Maps the float range from min to max onto the platform SeekBar's integer progress in tenths,
 * unlike the library's IndicatorSeekBar, which extends View and draws its own track.
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the seek bar library's float seek bar (not served): a platform SeekBar over the float
 * range of its isb_min and isb_max attributes, in steps of a tenth.
 */
public class IndicatorSeekBar extends SeekBar {

    private final float min;
    private final float max;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = array.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = array.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        array.recycle();
        setMax(Math.round((max - min) * 10));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progressFloat = getProgressFloat();
                    params.hbu = params.progressFloat;
                    params.fromUser = fromUser;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                    listener.hbr(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                    listener.hbs(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to the value (kept within the range). */
    public void setProgress(float value) {
        setProgress(Math.round((Math.max(min, Math.min(max, value)) - min) * 10));
    }

    public float getProgressFloat() {
        return min + getProgress() / 10f;
    }
}
