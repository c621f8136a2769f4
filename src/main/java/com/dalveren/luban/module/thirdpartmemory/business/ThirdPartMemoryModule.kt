/*
 * Wires third-party memory monitoring into the module system. install only logs. taskFactory
 * builds a single factory from the monitor toggle and config, and taskFactories returns null.
 */
package com.dalveren.luban.module.thirdpartmemory.business

import com.dalveren.luban.api.thirdpartmemory.ThirdPartMemoryModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class ThirdPartMemoryModule : ThirdPartMemoryModuleApi, LubanModule {
    companion object {
        private const val TAG = "ThirdPartMemory_Module"
    }

    override fun install() {
        LubanLogger.info(TAG, "ThirdPartMemoryModule install")
    }

    override fun taskFactory(): TaskFactory =
        ThirdPartMemoryTaskFactory(ApmToggle.thirdPartMemoryMonitorOn, CcmsApmConfig.thirdPartMemoryMonitor)

    override fun taskFactories(): List<TaskFactory>? = null
}
