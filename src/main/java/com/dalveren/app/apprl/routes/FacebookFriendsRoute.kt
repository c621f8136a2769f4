/*
 * Maps the exact path FACEBOOK_FRIENDS to RecommendFriendsActivity_ with fixed extras. The route
 * data is never read, so every call yields the same intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class FacebookFriendsRoute : CommonServiceRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("FACEBOOK_FRIENDS")
    }

    override fun getActivityClass(): Class<RecommendFriendsActivity_>? {
        return RecommendFriendsActivity_::class.java
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent {
        return Intent(activity, RecommendFriendsActivity_::class.java).apply {
            // Both extras are constants: friends_type is always 2 and friend_count always 0,
            // whatever the input.
            putExtra("friends_type", 2)
            putExtra("friend_count", 0)
        }
    }
}
