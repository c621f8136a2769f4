/*
 * Starts the tutorial screen for a result for the TUTORIAL route, with no extras and the payload
 * ignored.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.tutorial.TutorialActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class TutorialRoute : StartForResultRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("TUTORIAL")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? =
        TutorialActivity_.intent(activity).get()

    /**
     * Request code 20123 differs from those of the other for-result routes here, which use 406 and
     * 6271.
     */
    override fun getRequestCode(): Int = 20123
}
