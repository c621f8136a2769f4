/*
 * Opens the recommended-friends screen for the CONTACT_FRIENDS route. It ignores the payload and
 * always passes friends type 4 and a friend count of 0.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class ContactFriendsRoute : CommonServiceRoute() {

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("CONTACT_FRIENDS")

    override fun getActivityClass(): Class<*>? = RecommendFriendsActivity_::class.java

    /**
     * jsonObject is nullable here and never read, so the route works with no payload at all.
     */
    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject?, ticket: Boolean): Intent? =
        RecommendFriendsActivity_.intent(activity).friendsType(4).friendCount(0).get()
}
