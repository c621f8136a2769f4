package com.dalveren.luban.module.koom.business.celling

import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

/** Registers the memory ceiling watch; its config is the KoomMonitor that CellingTask reads. */
class CellingTaskFactory(enable: Boolean, config: KoomMonitor) : TaskFactory {

    override val property: TaskProperty = TaskProperty("KoomCellingTask", 1, config, enable, false)

    override fun createTask(): Task = CellingTask(property)
}
