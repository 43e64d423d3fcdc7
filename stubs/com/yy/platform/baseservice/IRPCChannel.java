package com.yy.platform.baseservice;

/** Stand-in for the host connection's callback of a request. */
public interface IRPCChannel {

    interface RPCCallback<T> {
        void onSuccess(int cmd, T response);

        void onFail(int cmd, int serviceId, int methodId, Exception e);
    }
}
