/*
 * Calls getMinAppVersion on a fixed interval, but only while isTcpConnected reports a connection;
 * the interval is read once from the tracking store. schedulePing picks one of two paths from a
 * data-store flag. One path submits a repeating task to the shared IO pool. The other schedules a
 * one-shot task on the injected executor that reschedules itself after each connected run. That
 * executor path shares pingTask and pingGeneration with cancelPing under the instance lock, so a
 * run that finishes after cancelPing does not start a new chain.
 */
package com.dalveren.app.util.tcp

import com.dalveren.arch.network.store.ShopeeNetworkDataStore
import com.dalveren.arch.network.tracking.NetworkTrackingStore
import com.dalveren.threadpool.ErrorListener
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskScheduler
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TcpPinger(
    store: NetworkTrackingStore,
    private val shopeeNetworkDataStore: ShopeeNetworkDataStore,
    private val executor: ScheduledExecutorService,
    private val getMinAppVersion: () -> Unit,
    private val isTcpConnected: () -> Boolean
) {
    /**
     * Read only at construction, so later store changes do not affect this instance; zero or a
     * negative value turns schedulePing into a no-op.
     */
    private val pingIntervalSeconds = store.tcpPingIntervalTimeInSeconds
    private var pingTask: Future<*>? = null
    /**
     * schedulePing on the executor path and every cancelPing both increment this; a run
     * reschedules only while the value it captured still matches.
     */
    private var pingGeneration = 0

    @Synchronized
    fun schedulePing() {
        if (pingIntervalSeconds <= 0) {
            return
        }
        // Pool path: the task itself never reschedules, and any throwable reported by the pool
        // goes to TcpPingErrorHandler.
        if (shopeeNetworkDataStore.isThreadPoolHelperEnabled) {
            TaskScheduler.SchedulerHolder.INSTANCE.submit(
                PoolType.IO,
                {
                    if (isTcpConnected()) {
                        getMinAppVersion()
                    }
                    Unit
                },
                0,
                5,
                0L,
                pingIntervalSeconds,
                TimeUnit.SECONDS,
                null,
                null,
                null,
                TcpPingErrorHandler
            )
        } else {
            // For an interval of 30, runs happen at 30s, 60s and so on; a run that sees no
            // connection stops the chain until schedulePing is called again.
            val generation = ++pingGeneration
            pingTask = executor.schedule(
                object : Runnable {
                    override fun run() {
                        if (isTcpConnected()) {
                            getMinAppVersion()
                            // Same monitor as schedulePing and cancelPing, so the generation check
                            // and the pingTask update cannot interleave with a cancel; `this`
                            // passed to schedule is the Runnable itself.
                            synchronized(this@TcpPinger) {
                                if (generation == pingGeneration) {
                                    pingTask =
                                        executor.schedule(this, pingIntervalSeconds, TimeUnit.SECONDS)
                                }
                            }
                        }
                    }
                },
                pingIntervalSeconds,
                TimeUnit.SECONDS
            )
        }
    }

    @Synchronized
    fun cancelPing() {
        // A run already executing when cancel(true) arrives still sees a stale generation and so
        // does not reschedule.
        pingGeneration++
        pingTask?.let { task ->
            if (!task.isCancelled && !task.isDone) {
                task.cancel(true)
            }
        }
    }

    /**
     * Only prints the stack trace.
     */
    private object TcpPingErrorHandler : ErrorListener {
        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
