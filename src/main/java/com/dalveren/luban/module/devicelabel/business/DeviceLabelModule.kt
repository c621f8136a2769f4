/*
 * Registers the device-label feature as a module whose only work is one task factory, built from
 * the monitor toggle and its configuration; install does nothing and the single-factory method
 * returns null, while the list method supplies the factory.
 */
package com.dalveren.luban.module.devicelabel.business

import com.dalveren.luban.api.devicelabel.DeviceLabelModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class DeviceLabelModule : DeviceLabelModuleApi, LubanModule {
    companion object {
        const val TAG = "DEVICE_LABEL_DLabel"
    }

    override fun install() {}

    override fun taskFactory(): TaskFactory? = null

    override fun taskFactories(): MutableList<TaskFactory> {
        val taskFactories = mutableListOf<TaskFactory>()

        // The toggle and config values are read each time this list is built.
        taskFactories.add(
            DeviceLabelTaskFactory(
                ApmToggle.deviceLabelMonitorOn,
                CcmsApmConfig.deviceLabelMonitor,
            ),
        )

        return taskFactories
    }
}
