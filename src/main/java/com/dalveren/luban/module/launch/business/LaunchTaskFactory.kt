/*
 * Builds one TaskProperty per factory from the launch toggle and config. Every createTask call
 * returns a new LaunchTask that shares that same property.
 */
package com.dalveren.luban.module.launch.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

internal class LaunchTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.LaunchMonitor) :
  TaskFactory {

  override val property: TaskProperty = TaskProperty(
    taskName = "LAUNCH",
    threadType = 1,
    config = config,
    toggleOn = toggleOn,
    autoFinish = false
  )

  override fun createTask(): Task2 = LaunchTask(property)
}
