/*
 * Runs a list of functions in parallel by wrapping each one in its own single-function
 * MediaTaskManager with a logging-only listener. Execute starts every manager once, while state is
 * 0.
 */
package com.dalveren.sz.mediasdk.function.task

import com.dalveren.sz.mediasdk.function.MainThreadTask
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import java.util.LinkedList

class ComposeFunctionTask(functionList: List<BaseFunction>) : MainThreadTask() {
    val tasks = LinkedList<MediaTaskManager>()
    val lock: Any = Any()

    init {
        for (function in functionList) {
            tasks.add(MediaTaskManager(listOf(function), ComposeFunctionListener(function)))
        }
    }

    override fun execute() {
        // 0: idle, 1: running
        if (state == 0) {
            // The loop runs over a copy taken under the lock, not over the shared list itself.
            var list: LinkedList<MediaTaskManager>
            synchronized(lock) {
                list = LinkedList()
                list.addAll(tasks)
            }
            for (task in list) {
                task.execute()
            }
            state = 1
        }
    }

    override fun cancel() {

    }
}
