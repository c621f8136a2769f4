/*
 * Runs network requests on one named background thread and tracks which request types are active.
 * Submissions go through submitRequestOnBackgroundThread, which hands a NetworkRequestTask to the
 * single-thread executor. scheduleTask debounces submissions with one Timer per type in
 * retryTimers. RequestStartTask marks a type active and arms a timeout in requestTimers that
 * clears the flag. RequestEndTask clears the flag and cancels that timeout, so whichever comes
 * first ends the active state. The lazily created shared instance starts with an empty set of
 * registered requests.
 */
package com.dalveren.launch.network

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class NetworkRequestManager(requests: Set<NetworkRequest>) : LaunchNetworkService {

    /**
     * A single thread runs the submitted tasks one at a time, in submission order. Because this is
     * a var, another ExecutorService can be swapped in.
     */
    var executor: ExecutorService =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable).apply {
                name = "SHPNetworkRequestManager"
            }
        }

    /**
     * Only key presence matters here, since the shown code only ever stores true.
     */
    val activeRequests = ConcurrentHashMap<LaunchNetworkRequestType, Boolean>()
    /**
     * Used as a concurrent set, with every value stored as true.
     */
    val registeredRequests = ConcurrentHashMap<NetworkRequest, Boolean>()

    // Timer map
    val retryTimers = ConcurrentHashMap<LaunchNetworkRequestType, Timer>()

    // Timeout timers of requests started elsewhere
    private val requestTimers = ConcurrentHashMap<LaunchNetworkRequestType, Timer>()

    init {
        requests.forEach { registeredRequests[it] = true }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: LaunchNetworkService? = null

        @JvmStatic
        fun getInstance(): LaunchNetworkService? {
            // This is double-checked locking. @Volatile makes the published instance visible
            // across threads, and the second check under the lock stops two racing threads from
            // each creating one.
            if (instance == null) {
                synchronized(NetworkRequestManager::class.java) {
                    if (instance == null) {
                        val registeredRequests = HashSet<NetworkRequest>()
                        instance = NetworkRequestManager(registeredRequests)
                    }
                }
            }
            return instance
        }
    }

    override fun submitRequest(requestType: LaunchNetworkRequestType) {
        // Schedule request on background thread
        submitRequestOnBackgroundThread(requestType)
    }

    fun submitRequestOnBackgroundThread(requestType: LaunchNetworkRequestType, retryDelay: Long = 0) {
        // The task receives this manager and the delay, and it runs on the single executor thread.
        executor.execute(NetworkRequestTask(this, requestType, retryDelay))
    }

    /**
     * Submits the type once no other call for it came within debounce milliseconds.
     */
    fun scheduleTask(requestType: LaunchNetworkRequestType, debounce: Long) {
        // Cancelling the earlier timer restarts the wait. For example, calls at 0 ms and 300 ms
        // with a debounce of 500 produce one submission at about 800 ms.
        retryTimers.remove(requestType)?.cancel()
        val timer = Timer()
        retryTimers[requestType] = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The two-argument remove deletes the entry only if it still maps to this timer,
                // so a newer timer registered meanwhile stays in place.
                retryTimers.remove(requestType, timer)
                // Each Timer owns a thread, and cancelling it after its single task lets that
                // thread end.
                timer.cancel()
                submitRequestOnBackgroundThread(requestType)
            }
        }, debounce)
    }

    /** Sends the registered requests of the type, with no retry. */
    inner class RequestRunnable(val requestType: LaunchNetworkRequestType) : Runnable {
        override fun run() {
            // The task runs inline on the caller's thread, not on the executor.
            NetworkRequestTask(this@NetworkRequestManager, requestType, 0).run()
        }
    }

    /**
     * A request of this type started elsewhere; it counts as active until its end task, or until
     * timeoutMillis pass.
     */
    class RequestStartTask(
        val manager: NetworkRequestManager,
        val requestType: LaunchNetworkRequestType,
        val timeoutMillis: Long
    ) : Runnable {
        override fun run() {
            manager.activeRequests[requestType] = true
            // A repeated start cancels the old timeout, so the timeout counts from the latest
            // start.
            manager.requestTimers.remove(requestType)?.cancel()
            manager.requestTimers[requestType] = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // If the timeout fires before the end task, the type stops counting as
                        // active.
                        manager.activeRequests.remove(requestType)
                        manager.requestTimers.remove(requestType, this@apply)
                        this@apply.cancel()
                    }
                }, timeoutMillis)
            }
        }
    }

    /** The request of this type finished, successfully or not. */
    class RequestEndTask(
        val manager: NetworkRequestManager,
        val requestType: LaunchNetworkRequestType
    ) : Runnable {
        override fun run() {
            // Clearing the flag and cancelling the timeout together prevents a later timeout for
            // this start from firing.
            manager.activeRequests.remove(requestType)
            manager.requestTimers.remove(requestType)?.cancel()
        }
    }
}
