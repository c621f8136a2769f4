/*
 * Turns a JSON task description coming from a view event into an FCTask and starts it through the
 * context's task manager. requestTask parses the handler and the result handlers. For data-bound
 * components it swaps in a Debug handler that does not resolve. It then registers the task under a
 * fresh UUID, holding weak references to the component and view, and executes it. Subclasses
 * implement handleTask, and fcContext must be assigned before any request.
 */
package com.dalveren.marketplacecomponents.core

import android.app.Activity
import android.view.View
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.tasks.FCTask
import com.dalveren.marketplacecomponents.tasks.FCTaskManager
import com.dalveren.marketplacecomponents.tasks.ResultHandlerParser
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

abstract class TaskRequester {

    internal lateinit var fcContext: FeatureComponentContext

    abstract fun handleTask(eventSource: EventSource, taskParams: JSONObject)

    internal fun requestTask(eventSource: EventSource, taskParams: JSONObject) {
        val interaction = run {
            val handlerParams = taskParams.getJSONObject("taskHandler")
            // Only "RN_PAGE" (which needs "path") and "DEBUG" are accepted; any other type throws
            // before anything is registered, even for data-bound components whose handler is
            // replaced later.
            val taskHandler = when (val type = handlerParams.getString("type")) {
                "RN_PAGE" -> FCTask.TaskHandler.RNPage(rnAppRLPath = handlerParams.getString("path"))
                "DEBUG" -> FCTask.TaskHandler.Debug(
                    result = handlerParams.optJSONObject("result"),
                    resolveImmediately = handlerParams.optBoolean("resolveImmediately"),
                )
                else -> throw UnsupportedOperationException("Unknown task type: $type")
            }
            // A missing "resultHandlers" array means no result handlers; each element must be a
            // JSON object or getJSONObject throws.
            val resultHandlerParamsList = taskParams
                .optJSONArray("resultHandlers") ?: JSONArray()
            // The sequence is lazy; the parsing only runs when toList is called below.
            val resultHandlers =
                sequence {
                    for (i in 0 until resultHandlerParamsList.length()) {
                        yield(resultHandlerParamsList.getJSONObject(i))
                    }
                }
                    .mapNotNull { ResultHandlerParser(it) }

            FCTask(
                taskHandler = taskHandler,
                resultHandlers = resultHandlers.toList()
            )
        }
        // The when covers both sealed subclasses, so a view is always found; only a weak reference
        // to it is stored.
        val requestingView: Any = when (eventSource) {
            is EventSource.ViewBaseEventSource -> eventSource.view
            is EventSource.NativeViewEventSource -> eventSource.view
        }

        val taskManager = fcContext.taskManager
        val requestingComponent = eventSource.component
        val taskId = UUID.randomUUID().toString()
        // Data-bound components get a placeholder task that keeps the result handlers
        val task = if (requestingComponent.isDataBound) {
            FCTask(
                taskHandler = FCTask.TaskHandler.Debug(
                    result = null,
                    resolveImmediately = false
                ),
                resultHandlers = interaction.resultHandlers
            )
        } else {
            interaction
        }

        val taskEntries = taskManager.taskEntries

        // The entry is stored under taskId before executeTaskAction runs with that same id; the
        // weak references do not keep the component or view alive.
        taskEntries[taskId] = FCTaskManager.TaskEntry(
            task,
            WeakReference(requestingComponent),
            WeakReference(requestingView),
        )
        try {
            taskManager.executeTaskAction(
                task = task,
                component = requestingComponent,
                taskId = taskId
            )
        } catch (e: Throwable) {
            // If the start fails, the entry is removed so nothing stays registered, and the error
            // still reaches the caller.
            taskEntries.remove(taskId)
            throw e
        }
        Logger2.logInfo("FEATURE_COMPONENTS", "Successfully requested new task\n\ttaskId=$taskId\n\ttask=$interaction")
    }

    /**
     * Records where an event came from: a ViewBase or a native View, together with its activity
     * and component.
     */
    sealed class EventSource {

        abstract val activity: Activity
        abstract val component: FeatureComponent

        class ViewBaseEventSource(
            val view: ViewBase,
            override val activity: Activity,
            override val component: FeatureComponent,
        ) : EventSource()
        class NativeViewEventSource(
            val view: View,
            override val activity: Activity,
            override val component: FeatureComponent,
        ) : EventSource()
    }
}
