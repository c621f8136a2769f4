package com.dalveren.app.apprl.routes

import com.dalveren.webpopup.WebPopupActivity
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Shows a web page in a popup. The route params become the intent's extras. */
class WebPopupRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = WebPopupActivity::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("WEB_POPUP")
}
