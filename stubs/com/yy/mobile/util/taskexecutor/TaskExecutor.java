package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host's task executor: each task runs after the call (or its delay), in order, on the main looper. */
public final class TaskExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        HANDLER.post(task);
    }

    /** Runs the task after the delay (ms). */
    public static void runDelayed(Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }

    /** The task, if still waiting, does not run. */
    public static void removeRunnable(Runnable task) {
        HANDLER.removeCallbacks(task);
    }

    /** A task that carries one value for its run. */
    public abstract static class TipRunnable implements Runnable {

        private Object param;

        public void setParam(Object param) {
            this.param = param;
        }

        public Object getParam() {
            return param;
        }
    }
}
