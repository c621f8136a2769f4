/*
 * Fires on the scheduler thread once a one-shot delay ends. The task goes to its pool only while
 * it is still listed in runningTasks, so a task finished during the delay is dropped.
 */
package com.dalveren.threadpool;

import java.util.concurrent.Executor;

public final class DelayedTask implements Runnable {

    public final TaskScheduler scheduler;
    public final Executor executor;
    public final Task2 task;

    public DelayedTask(TaskScheduler scheduler, Task2 task, Executor executor) {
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
