/*
 * Creates ANR tasks that all share one TaskProperty named "ANR", built from the bugsnag monitor
 * config and the manual switch passed in.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class AnrTaskFactory(
    manualConfig: Boolean,
    config: CcmsApmConfig.BugsnagMonitor
) : TaskFactory {
    override val property: TaskProperty = TaskProperty(
        "ANR",
        3,
        config,
        manualConfig,
        false
    )

    override fun createTask(): Task2 = AnrTask(property)
}
