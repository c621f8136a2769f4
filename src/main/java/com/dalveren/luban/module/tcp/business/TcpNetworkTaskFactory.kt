/*
 * Builds the TCP task property, with auto-finish on, and creates TcpNetworkTasks that share it.
 */
package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class TcpNetworkTaskFactory(toggleOn: Boolean, config: CcmsApmConfig.TcpNetworkMonitor) : TaskFactory {
    /**
     * Thread type 1 resolves to DispatchType.IO in TaskProperty.
     */
    override val property = TaskProperty(
            "TCP",
            1,
            config,
            toggleOn,
            autoFinish = true
    )

    override fun createTask(): Task2 {
        return TcpNetworkTask(property)
    }
}
