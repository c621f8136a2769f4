/*
 * Creates JavaCrashTask instances that share one TaskProperty, named JAVA_CRASH, carrying the
 * monitor config and the experimental flag.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class JavaCrashTaskFactory(
    isExperimental: Boolean,
    config: CcmsApmConfig.BugsnagMonitor
) : TaskFactory {

    override val property = TaskProperty("JAVA_CRASH", 2, config, isExperimental, false)

    override fun createTask(): Task {
        return JavaCrashTask(property)
    }
}
