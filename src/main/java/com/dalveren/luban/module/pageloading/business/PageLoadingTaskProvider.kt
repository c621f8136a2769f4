/*
 * Supplies PageLoadingTask instances. Every createTask call builds a new task that shares one
 * TaskProperty, made from the constructor's toggle and config, and the property getter returns
 * that same object.
 */
package com.dalveren.luban.module.pageloading.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class PageLoadingTaskProvider(
    toggleOn: Boolean,
    val newDetectMethod: Boolean,
    config: CcmsApmConfig.PageMonitor,
) : TaskFactory {

    private val mProperty = TaskProperty("PAGE_LOADING", 1, config, toggleOn, false)

    override fun createTask(): Task {
        return PageLoadingTask(mProperty, newDetectMethod)
    }

    override val property: TaskProperty get() {
        return mProperty
    }
}
