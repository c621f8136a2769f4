/*
 * Runs suspend blocks on a chosen dispatcher in one shared scope and logs exceptions rather than
 * throwing them; the caller gets the Job, or null if launching itself failed.
 */
package com.dalveren.diskusagemanager.util

import com.ixtefen.android.appkit.logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BackgroundExecutor {
    /**
     * SupervisorJob stops one failed child from cancelling the scope or its other children.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    fun launch(dispatchers: CoroutineDispatcher, job: suspend CoroutineScope.() -> Unit): Job? {
        return try {
            scope.launch(dispatchers) {
                if (isActive) {
                    try {
                        job.invoke(this@launch)
                    } catch (e: Exception) {
                        Logger2.log(e.toString())
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.log(e.toString())
            null
        }
    }
}
