package com.dalveren.app.apprl.routes

import com.dalveren.app.ui.myaccount.EmailSetActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Verifies the user's email address. The route params become the intent's extras. */
class EmailVerifyRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = EmailSetActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("EMAIL_VERIFY")
}
