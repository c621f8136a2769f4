/*
 * Forwards navigation to an ActivityNavigatorHandler that ServiceRouter resolves when the wrapper
 * is constructed; when the lookup gives null, both calls do nothing.
 */
package com.dalveren.android.pluginchat.wrapper

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.ChatFeatureProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination

class NavigatorWrapper {
    val navigator = ServiceRouter.getInstance().getService(
        ChatFeatureProvider.chatContext,
        ActivityNavigatorHandler::class.java
    )

    fun openPath(activity: Activity, path: Destination) {
        navigator?.prepare(activity, path)
    }

    /**
     * Unlike openPath, which calls prepare, this calls replace and passes the JSON data along;
     * path may be null.
     */
    fun openPathWithData(activity: Activity, path: Destination?, data: JsonObject) {
        navigator?.replace(activity, path, data)
    }
}
