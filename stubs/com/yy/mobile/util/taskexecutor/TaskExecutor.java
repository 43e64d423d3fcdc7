package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host's task executor: each task runs after the call, in order, on the main looper. */
public final class TaskExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        HANDLER.post(task);
    }
}
