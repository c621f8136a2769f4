/*
 * Fires on the scheduler thread once per period and resubmits the same task to its pool while it
 * is in runningTasks. Task2 does not override equals, so membership is checked by identity.
 */
package com.dalveren.threadpool;

import java.util.concurrent.Executor;

public final class FixedRateTask implements Runnable {

    public final TaskScheduler scheduler;
    public final Executor executor;
    public final Task2 task;

    public FixedRateTask(TaskScheduler scheduler, Task2 task, Executor executor) {
        this.scheduler = scheduler;
        this.task = task;
        this.executor = executor;
    }

    @Override
    public final void run() {
        if (scheduler.runningTasks.contains(task)) {
            executor.execute(task);
        }
    }
}
