package io.reactivex;

/**
 * Stand-in for the host's shrunk RxJava stream type under its other name, dwm: an Observable over a
 * source. The streams of the host's request channel are of this type and of efm alike. Its obfuscated
 * operator names, as the callers write them, hand on to RxJava 2: aeak (just), aeiy (observeOn), aeis
 * (map), aelv (subscribe), adnj (subscribe with an error consumer).
 */
public class dwm<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public dwm(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> dwm<T> aeak(T item) {
        return new dwm<>(Observable.just(item));
    }

    public dwm<T> aeiy(Scheduler scheduler) {
        return new dwm<>(observeOn(scheduler));
    }

    public <R> dwm<R> aeis(io.reactivex.functions.Function<? super T, ? extends R> mapper) {
        return new dwm<>(map(mapper));
    }

    public io.reactivex.disposables.Disposable aelv(io.reactivex.functions.Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public io.reactivex.disposables.Disposable adnj(io.reactivex.functions.Consumer<? super T> onNext,
                                                     io.reactivex.functions.Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
