package com.dalveren.app.apprl.routes

import com.dalveren.app.ui.video.VideoViewerActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Plays a video. The route params become the intent's extras. */
class VideoRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = VideoViewerActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("VIDEO")
}
