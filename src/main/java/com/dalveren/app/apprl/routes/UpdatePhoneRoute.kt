package com.dalveren.app.apprl.routes

import com.dalveren.app.ui.auth2.phone.AddPhoneNumberActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Sets or changes the user's phone number. The route params become the intent's extras. */
class UpdatePhoneRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = AddPhoneNumberActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("UPDATE_PHONE")
}
