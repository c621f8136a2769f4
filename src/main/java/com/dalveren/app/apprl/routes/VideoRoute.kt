package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.video.VideoViewerActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Plays a video. The route's videoURL becomes the intent's extra, which VideoViewerActivity_ reads. */
class VideoRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = VideoViewerActivity_::class.java

    override fun createIntent(activity: Activity?, route: ParsedRoute?, params: JsonObject?, isSameAppRoute: Boolean): Intent =
        super.createIntent(activity, route, params, isSameAppRoute).putExtra("videoURL", params?.get("videoURL")?.asString)

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("VIDEO")
}
