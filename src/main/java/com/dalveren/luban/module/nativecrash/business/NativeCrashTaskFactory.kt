/*
 * Holds the fixed task description (name NATIVE_CRASH, thread type 1, the given config and toggle,
 * autoFinish off). It builds NativeCrashTask instances from that description.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class NativeCrashTaskFactory(
    toggleOn: Boolean,
    config: CcmsApmConfig.BugsnagMonitor
): TaskFactory {
    override val property: TaskProperty = TaskProperty(
        taskName = "NATIVE_CRASH",
        threadType = 1,
        config = config,
        toggleOn = toggleOn,
        autoFinish = false
    )

    /**
     * Each call builds a new task, and all of them share this one property object.
     */
    override fun createTask(): Task2 {
        return NativeCrashTask(property)
    }

}
