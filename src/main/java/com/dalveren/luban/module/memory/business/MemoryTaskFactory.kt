/*
 * Wraps the memory monitor config and toggle in a TaskProperty tagged MEMORY, and passes that same
 * property to every MemoryUsageTask it creates.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskProperty

internal class MemoryTaskFactory(
    toggleOn: Boolean,
    config: CcmsApmConfig.MemoryUsageMonitor,
) : TaskFactory {
    override val property = TaskProperty("MEMORY", 1, config, toggleOn, false)

    override fun createTask(): Task2 {
        return MemoryUsageTask(property)
    }
}
