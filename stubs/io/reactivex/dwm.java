package io.reactivex;

/**
 * Stand-in for the host's shrunk RxJava stream type under its other name, dwm: an Observable over a
 * source. The streams of the host's request channel are of this type and of efm alike.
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
}
