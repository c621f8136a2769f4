package com.dalveren.threadpool;

/**
 * Single: one thread, timeout 0
 * CPU: compute intensive. (CORE_COUNT+1)~(CORE_COUNT * 2 + 1), timeout 30 seconds
 * IO: read/write IO. (CORE_COUNT * 2 + 1) threads, timeout 30 seconds
 * Cache: 0~128, timeout 60 seconds
 */
public enum PoolType {
    Single,
    Cache,
    CPU,
    IO,
    /**
     * corePoolSize threads, timeout 0; also the fallback type in TaskThreadPool.create.
     */
    Fixed,
}
