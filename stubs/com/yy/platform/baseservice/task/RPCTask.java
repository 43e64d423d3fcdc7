package com.yy.platform.baseservice.task;

/** Stand-in for the host connection's request task: its request and answer. */
public final class RPCTask {

    private RPCTask() {
    }

    public static class RequestParam {
        public final String context;
        public final String serviceName;
        public final String methodName;
        public final byte[] body;

        public RequestParam(String context, String serviceName, String methodName, byte[] body, String protoType,
                            Object headers, Object routes, String traceId) {
            this.context = context;
            this.serviceName = serviceName;
            this.methodName = methodName;
            this.body = body;
        }
    }

    public static class ResponseParam {
        public final byte[] mResponseData;

        public ResponseParam(byte[] responseData) {
            mResponseData = responseData;
        }
    }
}
