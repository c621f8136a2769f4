/*
 * Three shared single-thread executors, each built lazily on its first use, so the tasks given to
 * any one of them run one at a time in submission order.
 */
package com.dalveren.shopeetracker.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsManager {

    val dataService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    val repositoryService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Unlike the other two, this one also accepts delayed or repeating tasks.
     */
    val networkService: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
}
