/*
 * Builds the listener task for the memory monitor, fixing one TaskProperty from the toggle flag
 * and monitor config when the factory is made and handing that same property to each task it
 * creates.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class KoomPortalListenerFactory(
    toggleOn: Boolean,
    config: CcmsApmConfig.KoomMonitor
) : TaskFactory {

    override val property: TaskProperty = TaskProperty(
        taskName = "KoomPortalListenerTask",
        threadType = 1,
        config = config,
        toggleOn = toggleOn,
        autoFinish = false
    )

    override fun createTask(): Task2 {
        return KoomPortalListenerTask(property)
    }
}
