/*
 * Builds LcpTask instances from a TaskProperty named "LCP", the name LcpModule uses to look the
 * task up.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class LcpTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.LcpMonitor) : TaskFactory {
    override val property = TaskProperty("LCP", 2, config, toggleOn, false)

    /**
     * Each call creates a new LcpTask that shares this factory's property.
     */
    override fun createTask(): Task2 {
        return LcpTask(property)
    }

}
