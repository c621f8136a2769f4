package com.dalveren.shopeenetwork.okhttp.dnsmode

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

internal class BoundedConcurrentCache<K, V>(maxCapacity: Int) {
    private val lock: ReadWriteLock = ReentrantReadWriteLock()
    private val writeLock: Lock = lock.writeLock()
    private val readLock: Lock = lock.readLock()
    private val maxCapacity: Int
    private val cache: ConcurrentHashMap<K, V>
    private val keyQueue: ConcurrentLinkedQueue<K>
    private val cleanupExecutor: ScheduledExecutorService

    init {
        // Zero is accepted, and only negative capacities are rejected.
        require(maxCapacity >= 0) { "Illegal max capacity: $maxCapacity" }
        this.maxCapacity = maxCapacity
        // maxCapacity also serves as the map's initial size hint.
        cache = ConcurrentHashMap(maxCapacity)
        keyQueue = ConcurrentLinkedQueue()
        // The scheduled pool has three core threads and is created per cache instance.
        cleanupExecutor = Executors.newScheduledThreadPool(3)
    }
}
