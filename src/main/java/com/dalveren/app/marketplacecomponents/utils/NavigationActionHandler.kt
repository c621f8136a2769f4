/*
 * Handles navigation tasks from components by parsing the "path" action parameter as a route and
 * opening it from the event source's activity. A missing, unparsable or invalid path throws
 * IllegalArgumentException. Routes that carry a __jmp__ parameter go through navigator.navigate
 * with jump options, and all others go through navigator.launch with animation options.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.marketplacecomponents.core.TaskRequester
import com.dalveren.app.apprl.helpers.DeepLinkHelper
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.navigator.routing.ParsedRoute
import org.json.JSONObject

class NavigationActionHandler(private val navigator: ActivityNavigatorHandler) :
    TaskRequester() {
    override fun handleTask(eventSource: TaskRequester.EventSource, actionParams: JSONObject) {
        val path = actionParams.optString("path")
        // A parse failure is caught and then treated the same as an invalid route.
        val appRL = runCatching { ParsedRoute(path) }.getOrNull()
        if (appRL == null || !appRL.isValid) {
            throw IllegalArgumentException("Unable to navigate due to missing or invalid path.")
        }
        val activity = eventSource.activity
        val hasJumpOption = appRL.params.has("__jmp__")
        if (hasJumpOption) {
            val options = DeepLinkHelper.buildJumpOptions(appRL.params)
            navigator.navigate(activity, Destination.fromPath(path), null, options)
        } else if (!hasJumpOption) {
            val options = DeepLinkHelper.buildAnimOptions(appRL.params)
            navigator.launch(activity, Destination.fromPath(path), null, options)
        }
    }
}
