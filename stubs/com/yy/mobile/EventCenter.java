package com.yy.mobile;

import io.reactivex.efm;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for the host's event bus, handing on to an RxJava subject: getDefault() and getInstance()
 * are one bus; an event reaches the streams registered for its class (or a superclass) as it is posted.
 */
public final class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    private Subject<Object> bus = PublishSubject.create().toSerialized();

    private EventCenter() {
    }

    public static EventCenter getDefault() {
        return INSTANCE;
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Posts the event after the delay (ms) on the main thread; at once for none. */
    public void post(Object event, int delay) {
        if (delay <= 0) {
            post(event);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> post(event), delay);
        }
    }

    public void sendEvent(Object event) {
        post(event);
    }

    public <T> efm<T> register(Class<T> type) {
        return register(type, true);
    }

    public <T> efm<T> registerWithFlags(Class<T> type, boolean mainThread, boolean sync) {
        return register(type, mainThread);
    }

    public <T> efm<T> register(Class<T> type, boolean mainThread) {
        return new efm<>(bus.ofType(type));
    }

    public <T> efm<T> register(Class<T> type, boolean mainThread, boolean sync) {
        return register(type, mainThread);
    }

    public <T> efm<T> registerWithOptions(Class<T> type, boolean mainThread, boolean sync) {
        return register(type, mainThread, sync);
    }

    public <T> efm<T> observe(Class<T> type, boolean mainThread) {
        return register(type, mainThread);
    }

    public <T> efm<T> registerEvent(Class<T> type, boolean mainThread) {
        return register(type, mainThread);
    }

    /** A new session: the streams registered so far receive no more events. */
    public void reset() {
        bus.onComplete();
        bus = PublishSubject.create().toSerialized();
    }
}
