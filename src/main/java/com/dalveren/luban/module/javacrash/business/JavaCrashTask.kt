/*
 * Runs Java crash monitoring as a portal task. beforeRun reads the configured sample rate and
 * decides once whether this process is sampled. run then installs JavaCrashExceptionHandler only
 * when sampled, and installs the CrashProtector in both cases. reportAllExistsData forwards stored
 * crash data through the JavaCrashModuleApi.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random

class JavaCrashTask(property: TaskProperty) : BasePortalTask(property) {

    companion object {
        /**
         * Shared across instances and true by default, so the handler is installed if run happens
         * without beforeRun.
         */
        private var sampled = true
    }

    private var sampleRate = 0

    override suspend fun beforeRun() {
        super.beforeRun()
        sampleRate = (property.config as CcmsApmConfig.BugsnagMonitor).javaSampleRate
        // A rate of 100 or more always samples, and 0 or less never does. In between, nextInt(100)
        // gives 0..99, so a rate of 30 samples 30 of the 100 values.
        sampled = sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate)
        if (!sampled) {
            LubanLogger.d("JAVA_CRASH_Task", "drop java info because of sample rate $sampleRate")
        }
    }

    override suspend fun reportAllExistsData() {
        // In debug builds a missing module api is an init error; otherwise it is silently skipped.
        val api: JavaCrashModuleApi? = if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(JavaCrashModuleApi::class.java)
                ?: throw RuntimeException(
                    "get " + JavaCrashModuleApi::class.java.simpleName + " before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getModuleApi(JavaCrashModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        api?.reportExistsData()
    }

    override suspend fun run() {
        LubanLogger.d("JAVA_CRASH_Task", "JavaCrashTask run: $property")
        val crashProtector = CrashProtector()
        if (sampled) {
            // Set before install() so the protector captures it and chains unprotected crashes to
            // it.
            Thread.setDefaultUncaughtExceptionHandler(JavaCrashExceptionHandler(sampleRate))
            crashProtector.install()
        } else {
            crashProtector.install()
        }
    }
}
