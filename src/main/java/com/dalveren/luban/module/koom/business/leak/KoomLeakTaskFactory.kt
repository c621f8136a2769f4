/*
 * Builds one TaskProperty named KoomLeakTask from the enable flag and the KoomMonitor config, and
 * gives that same property to every KoomLeakTask it creates.
 */
package com.dalveren.luban.module.koom.business.leak

import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class KoomLeakTaskFactory(enable: Boolean, config: KoomMonitor) : TaskFactory {

    override val property: TaskProperty

    init {
        property = TaskProperty("KoomLeakTask", 1, config, enable, false)
    }

    override fun createTask(): Task = KoomLeakTask(property)

}
