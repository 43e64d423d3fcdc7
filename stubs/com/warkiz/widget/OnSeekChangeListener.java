package com.warkiz.widget;

/**
 * Stand-in for the seek bar library's listener. The code implements it under its names
 * (onStartTrackingTouch, onStopTrackingTouch) and under the host's shrunk ones (hbr, hbs): the seek bar
 * calls both, and each is empty unless overridden.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams params);

    default void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    default void hbr(IndicatorSeekBar seekBar) {
    }

    default void hbs(IndicatorSeekBar seekBar) {
    }
}
