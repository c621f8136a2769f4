package com.dalveren.luban.module.nativecrash.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * Sends the native crash reports that earlier runs left in the cache: once when the task runs and
 * again whenever the network comes back. Capturing a native crash is the native library's work.
 */
class NativeCrashTask(property: TaskProperty) : BasePortalTask(property) {

    override suspend fun run() {
        LubanLogger.d(TAG, "NativeCrashTask run: $property")
        reportAllExistsData()
    }

    // In debug builds a missing registration throws, as in the other portal tasks.
    override suspend fun reportAllExistsData() {
        val api = if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(NativeCrashModuleApi::class.java)
                ?: throw RuntimeException("get ${NativeCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(NativeCrashModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        api?.reportExistsData()
    }

    companion object {
        private const val TAG = "NATIVE_CRASH_Task"
    }
}
