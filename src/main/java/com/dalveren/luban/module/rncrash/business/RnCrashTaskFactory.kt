/*
 * Supplies the RN_CRASH task: the property is built once from the given switch and monitor config,
 * and every createTask call returns a new RnCrashTask sharing it.
 */
package com.dalveren.luban.module.rncrash.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

internal class RnCrashTaskFactory(
  switchOn: Boolean,
  config: CcmsApmConfig.BugsnagMonitor
) : TaskFactory {
  override val property: TaskProperty = TaskProperty(
    taskName = "RN_CRASH",
    threadType = 1,
    config = config,
    toggleOn = switchOn,
    autoFinish = false
  )

  override fun createTask(): Task2 {
    return RnCrashTask(property)
  }
}
