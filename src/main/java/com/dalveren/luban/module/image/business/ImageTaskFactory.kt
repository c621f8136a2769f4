/*
 * Builds ImageTask instances that all share one TaskProperty named IMAGE, created once from the
 * toggle and image monitor config given to the constructor.
 */
package com.dalveren.luban.module.image.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class ImageTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.ImageMonitor) : TaskFactory {
  override val property: TaskProperty = TaskProperty("IMAGE", 1, config, toggleOn, true)

  override fun createTask(): Task2 {
    return ImageTask(property)
  }
}
