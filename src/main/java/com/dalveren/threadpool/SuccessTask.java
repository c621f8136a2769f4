/*
 * Main-thread step after a successful body: it delivers the result, then finishes the task unless
 * the task repeats.
 */
package com.dalveren.threadpool;

public final class SuccessTask implements Runnable {

    public final Task2 task;
    public final Object result;

    public SuccessTask(Task2 task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (task.successListener != null) {
            task.successListener.onSuccess(result);
        }
        // A fixed-rate task must stay in runningTasks with its future live, or its later firings
        // are dropped.
        if (!task.repeating) {
            task.finish();
        }
    }
}
