/*
 * Module entry point that only logs on install and supplies one RNLagTaskFactory, built from the
 * current toggle and rnLagMonitor config, while returning null for the factory list.
 */
package com.dalveren.luban.module.rnlag.business

import com.dalveren.luban.api.rnlag.RNLagModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class RNLagModule : RNLagModuleApi, LubanModule {
    companion object {
        private const val TAG = "RNLag_Module"
    }

    override fun install() {
        LubanLogger.info(TAG, "RNLagModule install")
    }

    /**
     * The toggle and config are read again on each call.
     */
    override fun taskFactory(): TaskFactory = RNLagTaskFactory(ApmToggle.rnlagMonitorOn, CcmsApmConfig.rnLagMonitor)

    override fun taskFactories(): List<TaskFactory>? = null
}
