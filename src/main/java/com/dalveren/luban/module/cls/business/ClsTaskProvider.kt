/*
 * Registers CLS as a task kind: it builds one property from the config and foreground flag and
 * hands it to each new task.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class ClsTaskProvider(isForeground: Boolean, config: CcmsApmConfig.ClsMonitor) : TaskFactory {
    override val property: TaskProperty =
        TaskProperty("CLS", 2, config, isForeground, false)

    override fun createTask(): Task {
        // Each call returns a new ClsTask sharing this single property object.
        return ClsTask(property)
    }
}
