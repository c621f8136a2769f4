/*
 * Wraps the FPS toggle and UI monitor config in a TaskProperty named FPS, and each createTask call
 * returns a new FpsTask sharing that one property.
 */
package com.dalveren.luban.module.fps.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class FpsTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.UiMonitor) : TaskFactory {
    override val property: TaskProperty =
        TaskProperty(
            "FPS",
            2,
            config, toggleOn, false
        )

    override fun createTask(): Task {
        return FpsTask(property)
    }
}
