package com.yy.platform.baseservice.task;

/** Stand-in for the host connection's BindTask: its answer. */
public final class BindTask {

    private BindTask() {
    }

    public static class ResponseParam {
        public final int mResCode;
        public final String mErrMsg;

        public ResponseParam(int resCode, String errMsg) {
            mResCode = resCode;
            mErrMsg = errMsg;
        }
    }
}
