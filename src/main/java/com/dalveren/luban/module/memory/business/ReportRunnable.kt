/*
 * When run, it stops the task's timer on that task's singleScope, reaching the task through the
 * holder. MemoryUsageTask posts it ten minutes after the app enters the background.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.base.logger.LubanLogger
import kotlinx.coroutines.launch

internal class ReportRunnable(private val holder: MemoryUsageTask.ReportRunnableHolder) : Runnable {
    override fun run() {
        holder.task.singleScope.launch {
            LubanLogger.info(TAG, "stop background record")
            holder.task.timer.stop()
        }
    }

    companion object {
        private const val TAG = "MEMORY_MemoryUsageTask"
    }
}
