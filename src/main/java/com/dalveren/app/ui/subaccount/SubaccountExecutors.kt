/*
 * Shared fixed-size thread pool for subaccount work, created on first use and sized from the core
 * count.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.util.ConnectionUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

object SubaccountExecutors {
    // Pool size is kept between 2 and 4
    val threadPoolSize: Int = max(2, min((ConnectionUtil.getCoreCount() - 1), 4))
    /**
     * Created lazily on first access; a getCoreCount() of 8 gives min(7, 4) = 4 threads, and a
     * getCoreCount() of 2 gives max(2, 1) = 2 threads.
     */
    val executor: ExecutorService by lazy { Executors.newFixedThreadPool(threadPoolSize) }
}
