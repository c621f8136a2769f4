/*
 * Keeps a registry of BaseFunction objects and turns them into MainThreadTask objects. createTask
 * runs one registered function at once. prepareFunctions gathers registered functions and requests
 * resource config for those whose resources are not ready. It then either executes the task or
 * parks it in pendingTaskList, together with the resource ids it depends on. PendingTaskRunner
 * later walks that list and runs each parked task once none of its ids has status 1.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig
import com.dalveren.sz.mediasdk.function.base.ResourceFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.resource.ResourceHelper
import com.dalveren.sz.mediasdk.function.resource.ResourceRequest
import com.dalveren.sz.mediasdk.function.task.ComposeFunctionTask
import com.dalveren.sz.mediasdk.function.task.MediaTaskManager
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object FunctionManager {

    /**
     * Keys are whatever callers pass: createTask and cancelTask use task ids, while
     * prepareFunctions looks entries up by function ids.
     */
    @JvmField
    val functionMap: ConcurrentHashMap<Any, BaseFunction> = ConcurrentHashMap()
    @JvmField
    val pendingTaskList: CopyOnWriteArrayList<Pair<List<Int>, MainThreadTask>> = CopyOnWriteArrayList()

    init { functionMap.clear() }

    fun cancelTask(taskId: Any) {
        // The function is cancelled and marked not running before it is removed; an unknown id
        // does nothing.
        functionMap[taskId]?.apply {
            cancel()
            running = false
        }
        functionMap.remove(taskId)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseFunction> getFunction(id: Any): T? {
        return functionMap[id] as? T
    }

     fun getPreloadIds(): List<SSZFunctionID> {
         return listOf(
             SSZFunctionID.EDIT_TEXT_FONT_PT,
             SSZFunctionID.EDIT_TEXT_FONT_RB,
             SSZFunctionID.EDIT_TEXT_FONT_FT,
             SSZFunctionID.EDIT_TEXT_FONT_AT,

             SSZFunctionID.HUMAN_DETECT,
             SSZFunctionID.HUMAN_SEGMENT,
             SSZFunctionID.HEAD_SEGMENT,

             SSZFunctionID.TEMPLATE_HEAD_SEGMENT,
             SSZFunctionID.TEMPLATE_HUMAN_SEGMENT,
             SSZFunctionID.TEMPLATE_FACE_MORPH,
             SSZFunctionID.TEMPLATE_FACE_SWAP,
             SSZFunctionID.EDIT_TEXT_FONT_DEFAULT,
             SSZFunctionID.TEMPLATE_FACE_CHILD
         )
     }

    fun createTask(taskId: Any, function: BaseFunction, listener: FunctionListener?): MainThreadTask {
        // An existing entry wins: a different function passed with the same taskId is ignored, and
        // the registered one is run.
        if (functionMap[taskId] == null) {
            functionMap[taskId] = function
        }

        Unit.run {
            functionMap[taskId]?.let {
                // The task starts here and is returned already executing.
                MediaTaskManager(listOf(it), listener).apply {
                    execute()
                }
            } ?: MediaTaskManager(emptyList(), listener)
        }.let {
            return it
        }
    }

    fun prepareFunctions(config: FunctionPrepareConfig): MainThreadTask {
        MediaUtils.logInfo("SSZMediaManager", "SSZFuctionManager - startPrepare")

        val ids = config.functionIds
        val functions: LinkedList<BaseFunction> = LinkedList()
        val resourceIdList: LinkedList<Int> = LinkedList()
        val loadingIdList: LinkedList<Int> = LinkedList()
        var allResourcePrepared: Boolean = true
        val builder: StringBuilder = StringBuilder()
        builder.append("start prepare call. prepare ids:{")
        for (id in ids) {
            // Ids with no registered function are skipped and left out of the log. Every function
            // that is found joins the task, even when its resources are not ready.
            functionMap[id]?.let {
                builder.append("${id}, ")
                functions.add(it)
                if (it is ResourceFunction) {
                    val resourceId: Int = it.getResourceId()
                    // A negative resource id, like a status other than 0 to 3, returns early and
                    // leaves allResourcePrepared unchanged, so the function counts as ready.
                    if (resourceId < 0) {
                        return@let
                    }

                    // A missing status counts as 0. For example, two functions on resource 5 with
                    // status 1 and one on resource 7 with no status give loadingIdList [5] and
                    // resourceIdList [7]; the contains checks keep each id only once.
                    val status: Int = ResourceHelper.resourceStatus[resourceId]
                        ?: 0
                    if (status == 1) {
                        if (!loadingIdList.contains(resourceId)) {
                            loadingIdList.add(resourceId)
                        }
                    } else if (status == 0 || status == 2 || status == 3) {
                        if (!resourceIdList.contains(resourceId)) {
                            resourceIdList.add(resourceId)
                        }
                    } else {
                        return@let
                    }

                    allResourcePrepared = false
                }
            }
        }
        builder.append("}")
        // Only ids in resourceIdList are requested; the request is added to
        // ResourceHelper.mRequestList before requestConfig is called.
        if (resourceIdList.size > 0) {
            MediaUtils.logDebug("SSZFunctionManager", "before requestRemoteConfig")
            val elResourceRequest = ResourceRequest(
                resourceIdList,
                FunctionManagerCallback()
            )
            val resourceTaskManager = ResourceHelper.mRequestList
            resourceTaskManager.add(elResourceRequest)
            ResourceHelper.requestConfig(elResourceRequest)
        }

        // The compose path builds ComposeFunctionTask without config.listener.
        val task = if(config.isCompose) {
            ComposeFunctionTask(functions)
        } else {
            MediaTaskManager(functions, config.listener)
        }

        // Status-1 ids are not in resourceIdList. They are not requested again, but the task is
        // parked with them as well as the requested ids.
        if (allResourcePrepared) {
            task.execute()
        } else {
            FunctionManager.pendingTaskList.add(Pair(resourceIdList + loadingIdList, task))
        }
        MediaUtils.logDebug("SSZFunctionManager", builder.toString())
        return task
    }
}
