/*
 * Wraps the toggle and config into a `TaskProperty` named "CUSTOM" that is built once per factory.
 * Every task that `createTask` returns shares that same property.
 */
package com.dalveren.luban.module.custom.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class CustomTaskFactory internal constructor(
  toggleOn: Boolean,
  config: CcmsApmConfig.CustomEventMonitor
) : TaskFactory {

  override val property = TaskProperty("CUSTOM", 1, config, toggleOn, autoFinish = true)

  override fun createTask(): Task2 = CustomTask(property)
}
