/*
 * Builds one task property for the non-fatal task from the toggle and config passed in; each
 * createTask() call returns a new NonFatalTask that shares that property.
 */
package com.dalveren.luban.module.nonfatal.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class NonFatalTaskFactory(
    toggle: Boolean,
    config: CcmsApmConfig.BugsnagMonitor
) : TaskFactory {
    override val property = TaskProperty(
        taskName = "NON_FATAL",
        threadType = 1,
        config = config,
        toggleOn = toggle,
        autoFinish = false
    )

    override fun createTask(): Task2 {
        return NonFatalTask(property)
    }
}
