package com.dalveren.app.ui.home.native_home.template.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * One read-write lock per file path, so template files are not read while they are written,
 * replaced or deleted. Reads (shared = true) may run together; writes hold the path alone.
 */
class PathLocks {
    private val locks = ConcurrentHashMap<String, ReentrantReadWriteLock>()

    private fun of(path: String): ReentrantReadWriteLock = locks.getOrPut(path) { ReentrantReadWriteLock() }

    fun lock(path: String, shared: Boolean = false) {
        if (shared) of(path).readLock().lock() else of(path).writeLock().lock()
    }

    fun unlock(path: String, shared: Boolean = false) {
        if (shared) of(path).readLock().unlock() else of(path).writeLock().unlock()
    }
}
