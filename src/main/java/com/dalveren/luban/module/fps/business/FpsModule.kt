/*
 * Plugs FPS monitoring into the module system: install only logs, taskFactory builds one
 * FpsTaskFactory from the current FPS toggle and UI monitor config on each call, and taskFactories
 * returns null.
 */
package com.dalveren.luban.module.fps.business

import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class FpsModule : FpsModuleApi, LubanModule {
    override fun install() {
        LubanLogger.i(TAG, "FpsModule install")
    }

    companion object {
        private const val TAG = "FPS_Module"
    }

    override fun taskFactory(): TaskFactory {
        return FpsTaskFactory(
            ApmToggle.fpsMonitorOn,
            CcmsApmConfig.uiMonitor
        )
    }

    override fun taskFactories(): List<TaskFactory>? {
        return null
    }
}
