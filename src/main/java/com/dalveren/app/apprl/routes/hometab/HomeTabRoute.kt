/*
 * Builds the intent that opens the home activity on a chosen tab. The tab comes from the route's
 * JSON payload, with the companion's default tab id used when none is given.
 */
package com.dalveren.app.apprl.routes.hometab

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.tabcontroller.TabsController
import com.dalveren.app.web.protocol.MainPageRouteData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/**
 * Route to the main page, selecting the tab given by the route params
 */

class HomeTabRoute : BaseRoute() {

    companion object {
        private var defaultTabId = ""
        fun getDefaultTabId() = defaultTabId
    }

    override fun getActivityClass() = HomeActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("MAIN_PAGE")
    override fun getLaunchIntent(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean
    ): Intent {
        // reference: TabsController.TabPathResolver
        val tabPathParam: String? = try {
            // Any parse failure, including a null payload, yields null. The prefixes are stripped
            // in order, so rn/foo and n/foo both become foo before the tab id is resolved.
            JsonConfig.gson.fromJson(jsonObject, MainPageRouteData::class.java).tabapprl
                .removePrefix("rn/").removePrefix("n/")
        } catch (e: Exception) {
            null
        }
        val tabPath: String = if (!tabPathParam.isNullOrBlank()) {
            TabsController.TabPathResolver.resolveTabId(tabPathParam)
        } else {
            getDefaultTabId()
        }

        // SINGLE_TOP with CLEAR_TOP reuses a running home activity and drops any activities above
        // it. The raw payload travels along as a string, or as null when there is none.
        return HomeActivity_.intent(activity)
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .extra("tabId", tabPath)
            .extra("appRLPushParams", jsonObject?.toString())
            .get()
    }
}
