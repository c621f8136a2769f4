/*
 * Collects settings and forwards them to the scheduler singleton. Submission is skipped silently
 * when a setting is unusable.
 */
package com.dalveren.threadpool;

import java.util.concurrent.TimeUnit;

public class TaskBuilder<T> {

    public PoolType poolType;
    public int poolSize = 5;
    public TaskBody<T> body;
    public ErrorListener errorListener;

    public long period = 0;
    public TimeUnit timeUnit;

    public TaskBuilder() {

    }

    public void submit() {
        if (poolType == null || body == null) {
            return;
        }

        if (poolType == PoolType.Fixed) {
            return;
        }
        // A nonzero period needs a unit. Period 0 with no unit still submits, because delay 0 and
        // period 0 make the task run at once.
        if (timeUnit == null && period != 0) {
            return;
        }

        // submit task to related thread pool.
        TaskScheduler.SchedulerHolder.INSTANCE.submit(poolType, body, 0, poolSize, 0, period, timeUnit,
            null, null, null, errorListener);
    }
}
