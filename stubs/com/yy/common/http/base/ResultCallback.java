package com.yy.common.http.base;

/** Stand-in: the host's callback of a loaded resource. */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);
}
