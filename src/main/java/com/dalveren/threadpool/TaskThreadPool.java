package com.dalveren.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single: 1 thread, timeout 0
 * Cache: 0~128 threads, timeout 60 seconds
 * CPU: (CORE_COUNT + 1)~(CORE_COUNT * 2 + 1) threads, timeout 30 seconds
 * IO: (CORE_COUNT * 2 + 1) threads, timeout 30 seconds
 * Fixed (default): corePoolSize threads, timeout 0
 * Cache, CPU and Fixed start new threads before queueing tasks.
 */
public class TaskThreadPool extends ThreadPoolExecutor {

    public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();

    public TaskThreadPool(int coreCount, int maxThreadCount, long timeout, TimeUnit timeUnit,
                          TaskQueue taskQueue, ThreadFactory threadFactory) {
        super(coreCount, maxThreadCount, timeout, timeUnit, taskQueue, threadFactory);
        // Links the queue back so its offer can compare the pool size to the maximum.
        taskQueue.pool = this;
    }

    public static TaskThreadPool create(PoolType type, int corePoolSize, int priority) {
        switch (type) {
            case Single:
                // The single thread takes tasks one at a time, in queue order.
                return new TaskThreadPool(1, 1, 0, TimeUnit.MILLISECONDS, new TaskQueue(), new NamedThreadFactory(priority, type));
            case Cache:
                // No core threads. While fewer than 128 threads exist, the queue refuses tasks, so
                // new threads start first.
                return new TaskThreadPool(0, 128, 60, TimeUnit.SECONDS, new TaskQueue(true), new NamedThreadFactory(priority, type));
            case CPU:
                // With 4 cores: 5 core threads, at most 9, and idle extras end after 30 seconds.
                return new TaskThreadPool(CORE_COUNT + 1, CORE_COUNT * 2 + 1, 30, TimeUnit.SECONDS, new TaskQueue(true), new NamedThreadFactory(priority, type));
            case IO:
                // This queue never refuses a task, so the pool stays at its core size: 9 threads
                // with 4 cores.
                return new TaskThreadPool(CORE_COUNT * 2 + 1, CORE_COUNT * 2 + 1, 30, TimeUnit.SECONDS, new TaskQueue(), new NamedThreadFactory(priority, type));
            case Fixed:
            default:
                // default to Fixed type.
                return new TaskThreadPool(corePoolSize, corePoolSize, 0, TimeUnit.MILLISECONDS, new TaskQueue(true), new NamedThreadFactory(priority, type));
        }
    }
}
