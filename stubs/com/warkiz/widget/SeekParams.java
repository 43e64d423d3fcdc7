package com.warkiz.widget;

/** Stand-in for the seek bar library's seek state; hbu is the shown value under the host's shrunk name. */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public float progressFloat;
    public float hbu;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
