package com.dalveren.threadpool;

/**
 * Submits one piece of work to a pool of the given type: either a task with a result or a plain
 * runnable.
 */
public class ThreadPoolHelper<T> {
    public PoolType poolType;
    public TaskBody<T> task;
    public Runnable body;

    public void submit() {
        TaskBuilder<T> builder = new TaskBuilder<>();
        builder.poolType = poolType;
        final Runnable runnable = body;
        if (task != null) {
            builder.body = task;
        } else if (runnable != null) {
            builder.body = () -> {
                runnable.run();
                return null;
            };
        }
        builder.submit();
    }
}
