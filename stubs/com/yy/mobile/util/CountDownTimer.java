package com.yy.mobile.util;

/** Stand-in: the host's countdown timer under its other spelling; the same timer as CountdownTimer. */
public abstract class CountDownTimer extends CountdownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
