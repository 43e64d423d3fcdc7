package com.yy.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the host's speaking wave: it keeps whether the wave runs (the drawing is not rebuilt). */
public class WaveView extends View {

    private boolean started;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveStart(boolean start) {
        started = start;
        setActivated(start);
    }

    public boolean isWaveStarted() {
        return started;
    }
}
