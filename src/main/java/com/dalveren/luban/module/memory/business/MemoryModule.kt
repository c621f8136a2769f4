/*
 * Plugs the memory monitor into the module framework. install only logs, and taskFactories returns
 * a single MemoryTaskFactory built from the memory usage toggle and its remote config, while
 * taskFactory returns null.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.api.memory.MemoryModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

internal class MemoryModule : MemoryModuleApi, LubanModule {

    override fun install() {
        LubanLogger.info(TAG, "MemoryModule install")
    }

    /**
     * A new list is built on each call, so the toggle and config are read when the list is
     * requested.
     */
    override fun taskFactories(): List<TaskFactory> =
        mutableListOf<TaskFactory>().apply {
            add(
                MemoryTaskFactory(
                    ApmToggle.memoryUsageMonitorOn,
                    CcmsApmConfig.memoryUsageMonitor
                )
            )
        }

    override fun taskFactory(): TaskFactory? {
        return null
    }

    companion object {
        private const val TAG = "MEMORY_Module"
    }
}
