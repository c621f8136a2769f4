/*
 * Wraps the IO toggle and IOMonitor config in a TaskProperty named "IO" and builds IOTask
 * instances from it.
 */
package com.dalveren.luban.module.io.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class IOTaskFactory(enabled: Boolean, config: CcmsApmConfig.IOMonitor) : TaskFactory {

  override val property = TaskProperty("IO", 1, config, enabled, false)

  override fun createTask() = IOTask(property)

}
