package com.yy.platform.baseservice.profile;

/** Stand-in: where the host connection writes its log. */
public interface LogProfile {

    interface ILog {
        void outputLog(String line);
    }

    ILog getLog();

    String logPath();

    boolean isLogCat();
}
