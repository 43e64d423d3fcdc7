package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Stand-in for the host's shrunk RxJava stream type named efm (a dwm): an Observable over a source, whose
 * obfuscated operator names, as the callers write them, hand on to RxJava 2.
 */
public class efm<T> extends dwm<T> {

    public efm(ObservableSource<T> source) {
        super(source);
    }

    public <R> efm<R> ahni(Function<? super T, ? extends R> mapper) {
        return new efm<>(map(mapper));
    }

    public efm<T> ahno(Scheduler scheduler) {
        return new efm<>(observeOn(scheduler));
    }

    public Disposable ahql(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    /** A stream that emits 0 after the delay, on the main thread. */
    public static efm<Long> ahgp(long delay, java.util.concurrent.TimeUnit unit) {
        return new efm<>(Observable.timer(delay, unit, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
    }

    public Disposable ahqm(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
