/*
 * Main-thread step after a task body throws: it passes the throwable to the error listener, if one
 * is set, then finishes the task, which removes it from runningTasks.
 */
package com.dalveren.threadpool;

public final class ErrorTask implements Runnable {

    public final Task2 task;
    public final Throwable error;

    public ErrorTask(Task2 task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        if (task.errorListener != null) {
            task.errorListener.onError(error);
        }
        task.finish();
    }
}
