package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.myaccount.EmailSetActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Verifies the user's email address: the route's "email" goes to the page as its "email" extra. */
class EmailVerifyRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = EmailSetActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("EMAIL_VERIFY")

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? =
        Intent(activity, EmailSetActivity_::class.java).putExtra("email", data?.get("email")?.asString)
}
