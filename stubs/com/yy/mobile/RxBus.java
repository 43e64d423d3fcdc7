package com.yy.mobile;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Stand-in for the host's named buses: rac gives the one bus of a name, getDefault the host's own. */
public final class RxBus {

    private static final Map<String, RxBus> BUSES = new HashMap<>();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static synchronized RxBus rac(int flags, String name) {
        return BUSES.computeIfAbsent(name, n -> new RxBus());
    }

    public static RxBus getDefault() {
        return rac(0, "default");
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events of a type posted from now on. */
    public <T> Observable<T> register(Class<T> type) {
        return bus.ofType(type);
    }
}
