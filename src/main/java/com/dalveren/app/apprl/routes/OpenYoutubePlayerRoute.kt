package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.util.youtube.OpenYouTubePlayerActivity
import com.dalveren.app.web.protocol.OpenYoutubePlayerData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class OpenYoutubePlayerRoute: ActivityRoute() {
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("OPEN_YOUTUBE_PLAYER")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject?, ticket: Boolean): Intent? {
        return GsonUtil.GSON.fromJsonOrNull(jsonObject, OpenYoutubePlayerData::class.java)?.let {
            Intent(null, Uri.parse("ytv://${it.url}"), activity, OpenYouTubePlayerActivity::class.java)
        }
    }
}
