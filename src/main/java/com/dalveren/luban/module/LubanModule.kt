package com.dalveren.luban.module

import com.dalveren.luban.module.task.TaskFactory

/**
 * A monitoring module: ModuleInstaller calls install, then adds its task factory and factory
 * list to TaskManager.
 */
interface LubanModule {

    fun install() {
    }

    fun taskFactory(): TaskFactory? = null

    fun taskFactories(): List<TaskFactory>? = null
}
