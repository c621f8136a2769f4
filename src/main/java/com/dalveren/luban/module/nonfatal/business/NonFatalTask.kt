/*
 * Holds the non-fatal task's two steps. On start, it copies the sample rate from its
 * BugsnagMonitor config into a companion field that NonFatalModule.report reads. When asked to
 * flush, it finds the registered NonFatalModuleApi and has it send cached data.
 */
package com.dalveren.luban.module.nonfatal.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty

class NonFatalTask(property: TaskProperty) : BasePortalTask(property) {
    companion object {
        private const val TAG = "NON_FATAL_Task"
        /**
         * Shared by all instances; its starting value 0 makes every report be dropped until run()
         * executes.
         */
        var sampleRate = 0
    }

    override suspend fun run() {
        LubanLogger.logObject(TAG, property, msg = "NonFatalTask run:")
        // The cast throws if the property config is not a BugsnagMonitor; NonFatalTaskFactory
        // always supplies one.
        sampleRate = (property.config as CcmsApmConfig.BugsnagMonitor).nonFatalRate
    }

    override suspend fun reportAllExistsData() {
        // A missing module API fails loudly in this mode; otherwise lookup errors are ignored
        if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java)
                ?: throw RuntimeException("get ${NonFatalModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(NonFatalModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }?.reportExistsData()
    }
}
