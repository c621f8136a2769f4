/*
 * Handles VirtualView events for feature components. It parses a view's click action JSON, finds
 * the enclosing feature component and its activity, and hands task or navigate requests to the
 * context's task requester. Any click tracking data on the view is also passed to the listener
 * callbacks.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.marketplacecomponents.disableFlagFor
import com.dalveren.marketplacecomponents.findNearestFeatureComponent
import com.dalveren.marketplacecomponents.logger.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class FeatureEventProcessor(private val featureContext: FeatureComponentContext) :
    IEventProcessor {

    /**
     * Processes the click action of an event and returns whether it was handled.
     */
    private fun handleClickEvent(data: EventData): Boolean {
        // Returns false when the view has no click action, the action is not valid JSON, or no
        // enclosing component with an activity is found.
        val mcClickAction = data.mVB.mcClickAction ?: return false
        val actionData = runCatching { JSONObject(mcClickAction) }.getOrNull() ?: return false
        val containerRoot =
            data.mVB.displayViewContainer

        val component = containerRoot?.findNearestFeatureComponent()

        val activity = component?.activity ?: return false

        if (data.mVB != null) {
            // The disabling runs in the component's scope, and with Main.immediate it runs at once
            // when already on the main thread.
            component.scope.launch(Dispatchers.Main.immediate) {
                data.mVB.disableFlagFor(
                    1000L
                )
            }
        }

        // A native view is preferred as the source, and the ViewBase itself becomes the source
        // only when mView is null.
        val source = data.mView?.let { view ->
            TaskRequester.EventSource.NativeViewEventSource(
                view, activity, component
            )
        } ?: TaskRequester.EventSource.ViewBaseEventSource(
            data.mVB, activity, component
        )

        // A missing params object or an unknown action is logged, yet the method still returns
        // true, so the event counts as handled.
        return runCatching {
            // For example, {"action":"navigate","params":{...}} goes to handleTask, while
            // {"action":"task","params":{...}} goes to requestTask.
            when (actionData.optString("action")) {
                "task" -> {
                    val taskVo = actionData.getJSONObject("params")
                    featureContext.actionHandler.requestTask(source, taskVo)
                    true
                }

                "navigate" -> {
                    val params = actionData.getJSONObject("params")
                    featureContext.actionHandler.handleTask(source, params)
                    true
                }

                else -> throw UnsupportedOperationException("Unrecognised action event type.")
            }
        }.onFailure { e ->
            Logger2.logWarningWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to process action event.\n" +
                        "\tactionData=$actionData", e
            )
        }.getOrElse { true }
    }

    override fun process(data: EventData): Boolean {
        return try {
            val result = handleClickEvent(data)
            // Tracking data is reported whatever the click result, and if it does not parse as
            // JSON nothing is sent.
            val ubtClickDataJSON = runCatching {
                JSONObject(data.mVB.ubtClickData)
            }.getOrNull()
            if (ubtClickDataJSON != null) {
                featureContext.callbacks?.onAction(ubtClickDataJSON)
            }
            result
        } catch (e: Throwable) {
            // Any other throwable is logged and the event is reported as unhandled.
            Logger2.logWarningWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to process event.\n" +
                        "\tevent=$data", e
            )
            false
        }
    }

}
