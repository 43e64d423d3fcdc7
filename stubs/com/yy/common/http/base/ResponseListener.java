package com.yy.common.http.base;

/** Stand-in: the host's listener of a loaded resource. */
public interface ResponseListener {

    void onResponse(Object response);
}
