/*
 * Carries tasks that feature components request from launch to resolution. executeTaskAction
 * starts a task's handler in one of two ways: it opens a page whose URI carries the taskId, or,
 * for debug tasks, it resolves the task straight away. resolve finds the entry in taskEntries by
 * id, runs the task's result handlers for the requesting component, and then removes the entry. An
 * entry must be in taskEntries before resolve can find it. Components are held weakly, so if the
 * component is gone, resolve returns null and leaves the entry in place.
 */
package com.dalveren.marketplacecomponents.tasks

import com.google.gson.JsonParser
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.core.OverrideStateCoroutine
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.routing.ParsedRoute
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class FCTaskManager(
    private val fcContext: FeatureComponentContext,
    private val navigator: ActivityNavigatorHandler,
) {
    /**
     * The binding cache is read on the first OverrideState handler, not when the manager is built.
     */
    private val lazyBinding = lazy { fcContext.bindingCache }
    /**
     * Pairs a task with the component that asked for it, holding the component weakly so the entry
     * does not keep it alive.
     */
    class TaskEntry(
        val task: FCTask,
        val requestingComponent: WeakReference<FeatureComponent>,
        reference: WeakReference<Any>,
    )

    /**
     * Entries are keyed by taskId, and resolve removes one only after its handlers have run.
     */
    internal val taskEntries: ConcurrentHashMap<String, TaskEntry> = ConcurrentHashMap()

    suspend fun executeResultHandler(
        handler: FCTask.ResultHandler,
        component: FeatureComponent,
        result: FCTaskResult
    ) {
        when (handler) {
            is FCTask.ResultHandler.OverrideState -> {
                // The result is passed as JSON under the name RESULT to the resultSelector
                // function, and whatever that returns becomes the new state value.
                val resultJson = result.toJSONObject()
                val replacementState = lazyBinding.value.evaluator.callFunctionWithParams(
                    handler.resultSelector, mapOf("RESULT" to resultJson)
                )

                Logger2.logInfo("FEATURE_COMPONENTS",
                    "Attempting to apply state override to component." +
                    "\n\tresultHandler=$handler" +
                    "\n\tvalueToApply=$replacementState" +
                    "\n\tresult=$result"
                )

                // The override runs on the dispatcher of the component's own context, which is not
                // necessarily this manager's fcContext.
                withContext(component.fcContext.bindingCache.dispatcher) {
                    OverrideStateCoroutine(component, handler.stateSelector, replacementState).run()
                }
            }

            is FCTask.ResultHandler.RefreshApi -> {
                // This ignores the result and just reloads the component.
                component.restartLoad()
            }
        }
    }

    fun executeTaskAction(task: FCTask, component: FeatureComponent, taskId: String) {
        when (val taskHandler = task.taskHandler) {
            is FCTask.TaskHandler.RNPage -> {
                // For example, "app/page?x=1#top" with taskId "t7" becomes
                // "app/page?x=1&taskId=t7#top", and "app/page" becomes "app/page?taskId=t7".
                var uri = URI.create(taskHandler.rnAppRLPath)
                var query = uri.rawQuery
                if (query.isNullOrBlank())
                    query = "taskId=$taskId"
                else
                    query += "&taskId=$taskId"
                val fragment = uri.rawFragment?.let { "#$it" } ?: ""
                // The old query and fragment are cut off first, so only the rebuilt query and the
                // original fragment remain.
                uri = URI.create(uri.toString().substringBefore('#').substringBefore('?') + "?$query$fragment")
                // The __anim__ and __pc__ parameters are read as ints, and each defaults to 0. If
                // any step throws, options is null and navigation goes ahead without options.
                val options = runCatching {
                    val route = ParsedRoute(uri.toString())
                    val animation = route.params.takeIf { it.has("__anim__") }?.get("__anim__")?.asInt
                    val pageControl = route.params.takeIf { it.has("__pc__") }?.get("__pc__")?.asInt

                    NavigationOptions.of(
                        animation ?: 0,
                        pageControl ?: 0
                    )
                }.getOrNull()

                val destination = Destination.fromPath(uri.toString())

                navigator.launch(
                    component.activity,
                    destination,
                    null,
                    options
                )
            }

            is FCTask.TaskHandler.Debug -> {
                // If resolveImmediately is false, nothing happens here and the entry waits until
                // resolve is called some other way.
                if (taskHandler.resolveImmediately)
                    fcContext.scope.launch {
                        // A debug task may describe its result as JSON; without one the default result is used
                        val debugResult = taskHandler.result
                        val result = if (debugResult != null) {
                            // error defaults to 0 and executeResultHandlers to true, but data must
                            // be a JSON object. Otherwise getJSONObject throws and resolve is
                            // never reached.
                            FCTaskResult(
                                error = debugResult.optInt("error"),
                                executeResultHandlers = debugResult.optBoolean("executeResultHandlers", true),
                                data = JsonParser
                                    .parseString(debugResult.getJSONObject("data").toString())
                                    .asJsonObject
                            )
                        } else {
                            FCTaskResult.DEFAULT
                        }
                        resolve(taskId, result)
                    }
            }
        }
    }

    suspend fun resolve(taskId: String, result: FCTaskResult): FCTask? {
        val entry = taskEntries[taskId]

        if (entry == null) {
            Logger2.logWarning("FEATURE_COMPONENTS",
                    "No tasks found with this taskId." +
                    "\n\ttaskId=$taskId" +
                    "\n\tresult=$result"
                )
            return null
        }

        // When the component is gone, the entry is not removed.
        val component = entry.requestingComponent.get()

        if (component == null) {
            Logger2.logWarning("FEATURE_COMPONENTS",
                    "Unable to resolve task, component has been destroyed." +
                    "\n\ttaskId=$taskId" +
                    "\n\tresult=$result"
                )
            return null
        }

        if (result.executeResultHandlers) {

            // Handlers run in list order in the component's scope. If that scope is cancelled, the
            // exception is swallowed, and the task is still logged and removed as resolved.
            try {
                withContext(component.scope.coroutineContext) {
                    entry.task.resultHandlers.forEach {handler ->
                        executeResultHandler(handler, component, result)
                    }
                }
            } catch (e: CancellationException) {}
        }

        Logger2.logInfo("FEATURE_COMPONENTS",
            "Successfully resolved task and applied result handlers." +
            "\n\ttaskId=$taskId" +
            "\n\tresult=$result"
        )

        // Returns the removed task, or null if the entry was already removed between the lookup
        // and this point.
        return taskEntries.remove(taskId)?.task
    }
}
