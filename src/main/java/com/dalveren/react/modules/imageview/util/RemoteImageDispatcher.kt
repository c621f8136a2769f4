/*
 * Shared coroutine dispatcher backed by a fixed pool of twice as many threads as there are
 * processors, so 4 cores give 8 threads. Each thread is named with a counter that starts at 1.
 */
package com.dalveren.react.modules.imageview.util

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object RemoteImageDispatcher {
    val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors() * 2,
        object : ThreadFactory {
            val threadCounter = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                return Thread(r, "RN remote image download IO " + threadCounter.getAndIncrement())
            }
        }
    ).asCoroutineDispatcher()
}
