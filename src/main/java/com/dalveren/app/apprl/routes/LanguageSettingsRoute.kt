/*
 * Opens the language setting screen for the LANGUAGE_SETTINGS route with no extras; the payload is
 * not read.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.setting.language.LanguageSettingActivity_
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

@Deprecated(message = "Deprecated")
class LanguageSettingsRoute : ActivityRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("LANGUAGE_SETTINGS")

    /**
     * Unlike most routes in this package, this one returns a concrete, non-null activity class.
     */
    override fun getActivityClass(): Class<*> = LanguageSettingActivity_::class.java

    override fun createIntent(
        activity: Activity,
        route: ParsedRoute,
        jsonObject: JsonObject,
        ticket: Boolean,
    ): Intent? =
        LanguageSettingActivity_.intent(activity).get()
}
