/*
 * Maps the ACTION_BOX path to the action box screen and passes one integer extra, actionType, read
 * from the route parameters. The value falls back to 0 when params are null, the key is missing,
 * or the value can't be read as a number.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class ActionBoxRoute : CommonServiceRoute() {

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("ACTION_BOX")
    }

    override fun getActivityClass(): Class<ActionBoxActivity_>? {
        return ActionBoxActivity_::class.java
    }

    override fun createIntent(
            activity: Activity?,
            route: ParsedRoute?,
            params: JsonObject?,
            isSameAppRoute: Boolean
    ): Intent? {
        var actionType = 0
        try {
            // asInt throws on values such as "abc", an object or JSON null. The catch keeps the
            // default 0, so the screen still opens.
            actionType = params?.get("actionType")?.asInt ?: 0
        } catch (e: Exception) {
            // do nothing
        }

        return Intent(activity, ActionBoxActivity_::class.java)
                .putExtra("actionType", actionType)
    }
}
