/*
 * Opens the scanner screen for the SCANNER path. As a StartForResultRoute, it also supplies
 * request code 1002. Params and route are not read, so every call builds the same bare intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.scanner.ScannerActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class ScannerRoute : StartForResultRoute() {

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("SCANNER")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 1002
    }

    override fun createIntent(
        activity: Activity?,
        route: ParsedRoute?,
        params: JsonObject?,
        isSameAppRoute: Boolean
    ): Intent? {
        return Intent(activity, ScannerActivity_::class.java)
    }
}
