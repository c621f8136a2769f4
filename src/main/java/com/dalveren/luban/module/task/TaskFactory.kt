package com.dalveren.luban.module.task

/**
 * Builds the task of a module. TaskManager keys factories by property.taskName.
 */
interface TaskFactory {

    val property: TaskProperty

    fun createTask(): Task2

    fun build(): Task2 = createTask()
}
