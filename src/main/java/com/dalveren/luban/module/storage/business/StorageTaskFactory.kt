package com.dalveren.luban.module.storage.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

/**
 * Wraps the given toggle and storage config into one TaskProperty named "STORAGE". Each createTask
 * call returns a new StorageTask, and all of them share that property.
 */
class StorageTaskFactory(toggle: Boolean, config: CcmsApmConfig.StorageMonitor) : TaskFactory {

    override val property: TaskProperty = TaskProperty(
        "STORAGE",
        1,
        config,
        toggle,
        false
    )

    override fun createTask(): Task2 {
        return StorageTask(property)
    }
}
