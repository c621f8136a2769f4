/*
 * Turns the exact path EMAIL_SET into a start-for-result intent for EmailSetActivity_, carrying
 * the email from the parsed EmailSetData. getRequestCode supplies 24 as this route's request code.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.myaccount.EmailSetActivity_
import com.dalveren.app.web.protocol.EmailSetData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class EmailSetRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("EMAIL_SET")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 24
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        val emailSetData = JsonConfig.gson.fromJsonOrNull(data, EmailSetData::class.java)
        // The return inside let exits createIntent with the intent, so only a null parse result
        // falls through to the null below.
        emailSetData?.let { d ->
            return Intent(activity, EmailSetActivity_::class.java).apply { putExtra("email", d.email) }
        }
        return null
    }
}
