package com.yy.platform.baseservice.task;

/** Stand-in for the host connection's UnBindTask: its answer. */
public final class UnBindTask {

    private UnBindTask() {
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
