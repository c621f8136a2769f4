/*
 * A Callable that runs the tasks parked in FunctionManager.pendingTaskList once none of their
 * resource ids has status 1 in ResourceHelper.resourceStatus.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.resource.ResourceHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.util.LinkedList
import java.util.concurrent.Callable

object PendingTaskRunner: Callable<Unit> {
    override fun call() {
        MediaUtils.logInfo("SSZFunctionManager", "startPendingTasks")
        // Tasks that run are gathered here and removed after the loop, not during the walk.
        val removeList = LinkedList<Pair<List<Int>, MainThreadTask>>()
        try {
            for (task in FunctionManager.pendingTaskList) {
                // a task keeps waiting while any of its resources is still in status 1
                var isResourcePrepared = true
                for (resourceId in task.first) {
                    if (ResourceHelper.resourceStatus[resourceId] == 1) {
                        isResourcePrepared = false
                        break
                    }
                }
                if (isResourcePrepared) {
                    task.second.execute()
                    removeList.add(task)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Removal sits outside the try, so tasks that ran before an exception in a later execute
        // are still removed, while the rest wait for the next call.
        if (removeList.isNotEmpty()) {
            FunctionManager.pendingTaskList.removeAll(removeList)
        }
    }
}
