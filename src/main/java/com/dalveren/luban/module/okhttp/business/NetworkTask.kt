/*
 * Runs as the HTTP task to decide whether network records may be reported, and publishes the
 * result through ModuleGlobals, which the interceptor passes to PbReporter.
 */
package com.dalveren.luban.module.okhttp.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.ModuleGlobals
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class NetworkTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        LubanLogger.d("HTTP_Task", "NetworkTask run $property")
        // Once the app context is set up, a missing module API is a setup error and is thrown;
        // before that, any lookup failure just leaves api null, giving a threshold of 0.
        val api = if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
            ?: throw RuntimeException("get ${NetworkModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        ModuleGlobals.reportThreshold = if (api != null && api.isUserNeedReportHttp())
            100 else 0
        ModuleGlobals.httpReady = true
    }
}
