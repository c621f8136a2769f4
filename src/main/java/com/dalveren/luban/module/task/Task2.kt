package com.dalveren.luban.module.task

import com.dalveren.luban.threads.SuspendableRunnable

/**
 * A monitoring task that TaskManager launches on the dispatcher of its property: beforeRun, then
 * run (repeated while it is a RepeatableRunnable that asks to), then beforeFinish when the
 * property finishes it automatically.
 */
interface Task2 : SuspendableRunnable {

    val property: TaskProperty

    suspend fun beforeRun() {
    }

    fun beforeFinish() {
    }
}

typealias Task = Task2
