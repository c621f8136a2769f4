/*
 * Holds the parts of a bounded concurrent cache: a read/write lock pair, a map, a key queue and a
 * three-thread scheduler. All of them are created at construction, and no operations on them are
 * defined here.
 */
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
    val writeLock: Lock = lock.writeLock()
    val readLock: Lock = lock.readLock()
    val maxSize: Int
    val map: ConcurrentHashMap<K, V>
    val queue: ConcurrentLinkedQueue<K>
    val scheduler: ScheduledExecutorService

    init {
        // Zero is accepted, while a negative capacity throws IllegalArgumentException.
        require(maxCapacity >= 0) { "Illegal max capacity: $maxCapacity" }
        this.maxSize = maxCapacity
        // maxCapacity only sets the map's initial size and does not cap it.
        map = ConcurrentHashMap(maxCapacity)
        queue = ConcurrentLinkedQueue()
        scheduler = Executors.newScheduledThreadPool(3)
    }
}
