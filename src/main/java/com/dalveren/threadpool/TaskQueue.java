/*
 * Work queue for TaskThreadPool that can refuse offers so the executor adds threads before
 * queueing. pool is null until the TaskThreadPool constructor sets it, and until then offers
 * always queue.
 */
package com.dalveren.threadpool;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue extends LinkedBlockingQueue<Runnable> {

    public boolean boundedPool = false;
    public TaskThreadPool pool;

    public TaskQueue() {

    }

    public TaskQueue(boolean boundedPool) {
        this.boundedPool = boundedPool;
    }

    @Override
    public boolean offer(Runnable runnable) {
        // if current thread pool size < max pool size, add new thread.
        if (boundedPool && pool != null && pool.getPoolSize() < pool.getMaximumPoolSize()) {
            // ThreadPoolExecutor treats false as a full queue and adds a worker. For example, a
            // Cache pool running 3 of 128 threads starts a fourth thread instead of queueing.
            return false;
        }
        return super.offer(runnable);
    }
}
