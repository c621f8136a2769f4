/*
 * Factory that holds one TaskProperty named RNLag with the given config and toggle, and creates a
 * new RNLagTask sharing that property on each call.
 */
package com.dalveren.luban.module.rnlag.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class RNLagTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.RNLagMonitor) : TaskFactory {
    override val property: TaskProperty =
        TaskProperty("RNLag", 2, config, toggleOn, false)

    override fun createTask(): Task2 {
        return RNLagTask(property)
    }
}
