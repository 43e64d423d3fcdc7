package com.yy.peiwan.baseui.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Stand-in for the host's MVP presenter: the attached view and the subscriptions that end with it. */
public class BasePresenter<V extends PresenterView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public void onAttach(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onDestroy() {
        disposables.clear();
    }
}
