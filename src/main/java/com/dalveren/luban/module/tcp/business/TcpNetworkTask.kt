/*
 * When run, copies the TCP monitor's sample rate and the task toggle into ModuleGlobals, which
 * TcpEventListener passes with every report.
 */
package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.ModuleGlobals
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class TcpNetworkTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {

        LubanLogger.info("TCP_TcpNetworkTask", "TcpNetworkTask run $property")

        // The cast throws if the config is not a TcpNetworkMonitor.
        with(property.config as CcmsApmConfig.TcpNetworkMonitor) {
            ModuleGlobals.sampleRate = this.sampleRate
        }

        ModuleGlobals.toggleOn = property.toggleOn
    }
}
