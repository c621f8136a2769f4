/*
 * Watches one path and forwards each file event to the registered lambdas. Each event also adds a
 * timestamp to a sliding window, and a warning is logged when events come too fast. A companion
 * set keeps every observer that has started watching, so it stays reachable. addListener must be
 * called before any events arrive, because it is the only place startWatching is called.
 */
package com.dalveren.luban.base.filecache.common

import android.os.FileObserver
import com.dalveren.luban.base.filecache.log.FileCacheLog
import java.io.File
import java.util.LinkedList

class CacheFileObserver(
    file: File,
    mask: Int,
    val maxEventCount: Int = 10,
    val minIntervalMillis: Long = 1000
) : FileObserver(file.path, mask) {

    val listeners = ArrayList<(event: Int, path: String?) -> Unit>()
    /**
     * Holds at most maxEventCount timestamps and is touched only inside onEvent.
     */
    val eventTimestamps = LinkedList<Long>()

    override fun onEvent(event: Int, path: String?) {
        // Warn when the last maxEventCount events arrived within minIntervalMillis
        eventTimestamps.add(System.currentTimeMillis())
        if (eventTimestamps.size == maxEventCount) {
            // With the defaults, ten events spread over 400 ms give an interval of 400, which is
            // below 1000, so a warning is logged.
            val interval = eventTimestamps.last - eventTimestamps.first
            if (interval < minIntervalMillis) {
                val content = "[checkEventFrequently] $interval"
                FileCacheLog.logger?.e(TAG, content)
            }
            // Dropping the oldest entry leaves maxEventCount minus one, so the next event fills
            // the window again.
            eventTimestamps.removeFirst()
        }

        // Locked because addListener can add to the list from another thread while events are
        // being delivered.
        synchronized(listeners) {
            listeners.forEach {
                it(event, path)
            }
        }
    }

    /**
     * Adds a listener and starts watching. A watching observer is kept referenced here, because a
     * FileObserver that is collected stops delivering events.
     */
    fun addListener(listener: (event: Int, path: String?) -> Unit): CacheFileObserver {
        synchronized(listeners) {
            listeners.add(listener)
        }
        synchronized(watching) {
            // add returns false once this observer is in the set, so startWatching runs only once
            // for each observer.
            if (watching.add(this)) startWatching()
        }
        return this
    }

    companion object {
        private const val TAG = "CacheFileObserver"
        private val watching = HashSet<CacheFileObserver>()
    }
}
