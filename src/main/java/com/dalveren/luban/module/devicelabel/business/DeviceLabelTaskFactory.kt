/*
 * Builds device-label tasks that share one TaskProperty, which holds the toggle and monitor config
 * passed in at construction; autoFinish is off, and each createTask call returns a new
 * DeviceLabelTask over that same property.
 */
package com.dalveren.luban.module.devicelabel.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class DeviceLabelTaskFactory(
    toggleOn: Boolean,
    config: CcmsApmConfig.DeviceLabelMonitor,
) : TaskFactory {
    override val property: TaskProperty = TaskProperty(
        autoFinish = false,
        taskName = "DEVICE_LABEL",
        threadType = 1,
        toggleOn = toggleOn,
        config = config,
    )

    override fun createTask(): Task2 = DeviceLabelTask(property)
}
