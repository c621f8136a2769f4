/*
 * Main-thread step after an interrupted task body: it notifies the cancel listener, if one is set,
 * then finishes the task.
 */
package com.dalveren.threadpool;

public final class CancelTask implements Runnable {

    public final Task2 task;

    public CancelTask(Task2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.cancelListener != null) {
            task.cancelListener.onCancel();
        }
        task.finish();
    }
}
