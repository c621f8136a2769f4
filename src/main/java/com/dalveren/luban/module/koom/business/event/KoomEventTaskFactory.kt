/*
 * Builds one TaskProperty from the toggle and KoomMonitor config, and every created
 * KoomEventListenerTask shares it.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class KoomEventTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.KoomMonitor) : TaskFactory {

    override val property = TaskProperty("KoomEventListenerTask", 1, config, toggleOn, false)

    override fun createTask() = KoomEventListenerTask(property)
}
