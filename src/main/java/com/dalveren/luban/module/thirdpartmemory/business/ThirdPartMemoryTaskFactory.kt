/*
 * Supplies the task property for third-party memory monitoring and creates a ThirdPartMemoryTask
 * that shares it.
 */
package com.dalveren.luban.module.thirdpartmemory.business

import com.dalveren.luban.ccms.CcmsApmConfig.ThirdPartMemoryMonitor
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class ThirdPartMemoryTaskFactory(
  toggleOn: Boolean,
  config: ThirdPartMemoryMonitor
) : TaskFactory {
  override val property = TaskProperty("ThirdPartMemory", 1, config, toggleOn, false)

  override fun createTask(): Task = ThirdPartMemoryTask(property)
}
