/*
 * Builds the FRIEND_SETTINGS intent from params parsed into FriendSettingsData and copies its two
 * flags into extras. When fromJsonOrNull gives null, let is skipped and the route returns no
 * intent, so the screen never opens with default flags.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingsActivity_
import com.dalveren.app.web.protocol.FriendSettingsData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class FriendSettingsRoute : ActivityRoute() {

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("FRIEND_SETTINGS")
    }

    override fun getActivityClass(): Class<FriendsSettingsActivity_>? {
        return FriendsSettingsActivity_::class.java
    }

    override fun createIntent(
        activity: Activity?,
        route: ParsedRoute?,
        params: JsonObject?,
        isSameAppRoute: Boolean
    ): Intent? {
        return JsonConfig.gson.fromJsonOrNull(params, FriendSettingsData::class.java)?.let {
            // isFromRn is stored under the key "isFromRN", whose spelling differs from the
            // property name.
            Intent(activity, FriendsSettingsActivity_::class.java)
                .putExtra("isShowBlockFriends", it.isShowBlockFriends)
                .putExtra("isFromRN", it.isFromRn)
        }
    }
}
