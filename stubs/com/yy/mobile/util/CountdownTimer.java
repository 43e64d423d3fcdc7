package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host's countdown timer on the main thread. onTick gets the number of intervals
 * elapsed since start (1, 2, ...); onFinish comes when the whole time has elapsed.
 */
public abstract class CountdownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long ticks;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            if (ticks * countDownInterval >= millisInFuture) {
                running = false;
                onFinish();
            } else {
                handler.postDelayed(this, countDownInterval);
                onTick(ticks);
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onFinish();

    public abstract void onTick(long tick);

    public synchronized CountdownTimer start() {
        cancel();
        ticks = 0;
        running = true;
        handler.postDelayed(tick, countDownInterval);
        return this;
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
