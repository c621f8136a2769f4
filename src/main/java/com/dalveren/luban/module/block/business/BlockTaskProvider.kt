/*
 * Supplies TaskProperty named BLOCK, with the given BlockMonitor config and started flag; each
 * createTask call returns a fresh BlockTask sharing that property, with default started false and
 * valid true.
 */
package com.dalveren.luban.module.block.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class BlockTaskProvider(
    started: Boolean,
    config: CcmsApmConfig.BlockMonitor
) : TaskFactory {
    override val property = TaskProperty(
        BlockTask.TASK_NAME,
        3,
        config,
        started,
        false
    )

    override fun createTask(): Task2 = BlockTask(property)
}
