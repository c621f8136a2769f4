/*
 * Creates pool threads named after the pool type plus a counter, each with a given priority and
 * the shared CrashHandler attached.
 */
package com.dalveren.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory extends AtomicInteger implements ThreadFactory {

    public static final String TAG = NamedThreadFactory.class.getSimpleName();

    public int priority;
    public PoolType type;

    public NamedThreadFactory(int priority, PoolType type) {
        this.priority = priority;
        this.type = type;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The inherited AtomicInteger serves as the counter. Each pool gets a fresh factory, so
        // indexes restart per pool: CPU-pool-index-0, then CPU-pool-index-1.
        Thread thread = new Thread(r, type.name() + "-pool-index-" + getAndIncrement()) {
            @Override
            public void run() {
                try {
                    super.run();
                } catch (Throwable e) {
                    // swallowed so the worker thread ends quietly
                }
            }
        };
        // setPriority throws IllegalArgumentException for values outside 1 to 10, so the priority
        // passed to submit must stay within that range.
        thread.setPriority(priority);
        thread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        return thread;
    }
}
