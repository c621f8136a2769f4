package com.dalveren.luban.module.task

/**
 * Base of the module tasks: holds the property that the factory built.
 */
abstract class BaseTask(override val property: TaskProperty) : Task2 {

    /** A task without work of its own (ScrollLagTask) runs nothing. */
    override suspend fun run() {
    }

    override fun toString(): String = "${javaClass.simpleName}($property)"
}
