package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for the base of the generated event binders: a binder subscribes mProjectConsumer to the
 * bus for its event types and keeps the subscriptions; each event reaches projectEventConsume while
 * bound; unbinding disposes them.
 */
public abstract class EventProxy<T> implements EventBinder {

    public T target;
    public final AtomicBoolean invoke = new AtomicBoolean(false);
    public final List<Disposable> mSniperDisposableList = new ArrayList<>();
    public final Consumer<Object> mProjectConsumer = this::projectEventConsume;

    public void projectEventConsume(Object event) {
    }

    @Override
    public void unBindEvent() {
        invoke.set(false);
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
    }
}
