/*
 * Builds one TaskProperty from a fixed task name and version plus the given toggle and config, and
 * creates GestureDetectorScrollLagTask instances bound to it.
 */
package com.dalveren.luban.module.scroll_lag.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.task.TaskProperty

class ScrollLagTaskFactory(toggleOn: Boolean,config:CcmsApmConfig.ScrollLagMonitor) : TaskFactory {

    /**
     * Built once when the factory is constructed, so later changes to the toggle or config do not
     * reach this property.
     */
    override val property: TaskProperty = TaskProperty(SCENE_SCROLL_RECYCLE_VIEWER_LAG, VERSION_CODE, config, toggleOn,false)

    /**
     * Each call returns a new task that shares this same property instance.
     */
    override fun createTask(): Task2 = GestureDetectorScrollLagTask(property)

    companion object {
        /**
         * 采集类型任务，使用该常量作为taskName
         */
        private const val SCENE_SCROLL_RECYCLE_VIEWER_LAG = "SCROLL_RECYCLE_VIEW_LAG"


        /**
         * 采集型任务需要设置该版本号
         */
        private const val VERSION_CODE = 2
    }
}
