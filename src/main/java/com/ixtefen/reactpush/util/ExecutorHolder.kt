/*
 * Runs background Runnables, such as directory deletes, on a shared fixed pool of 10 threads that
 * is created on the first execute call.
 */
package com.ixtefen.reactpush.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHolder {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one pool.
     */
    private val EXECUTOR: Lazy<ExecutorService> = lazy(ExecutorFactory)

    private object ExecutorFactory: () -> ExecutorService {
        override fun invoke(): ExecutorService =
                Executors.newFixedThreadPool(10, NamedThreadFactory())
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        EXECUTOR.value.execute(runnable)
    }
}
