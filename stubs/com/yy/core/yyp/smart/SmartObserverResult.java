package com.yy.core.yyp.smart;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Stand-in for the host's request/broadcast observer: an RxJava Observer whose callers override onNext. */
public abstract class SmartObserverResult<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("SmartObserverResult", "onError " + e);
    }

    @Override
    public void onComplete() {
    }
}
