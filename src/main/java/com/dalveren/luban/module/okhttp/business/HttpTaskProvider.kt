/*
 * Supplies the HTTP monitoring task: one TaskProperty is built at construction from the toggle and
 * network config, and each createTask call wraps that same property in a new NetworkTask.
 */
package com.dalveren.luban.module.okhttp.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class HttpTaskProvider(
    toggleOn: Boolean,
    config: CcmsApmConfig.NetworkMonitor) : TaskFactory {

    private val taskProperty = TaskProperty(
        taskName = "HTTP",
        threadType = 1,
        config = config,
        toggleOn = toggleOn,
        autoFinish = true
    )

    override val property: TaskProperty get() {
        return taskProperty
    }

    override fun createTask(): Task {
        return NetworkTask(taskProperty)
    }
}
