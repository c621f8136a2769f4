/*
 * Opens the image search proxy screen with mode 1 and three values taken from the params. A
 * missing key, or null params, falls back to an empty string or to false, so an intent is built on
 * every call that gets past the reads.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.search.ImageSearchProxyActivity_
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class ImageSearchUploadRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("IMAGE_SEARCH_UPLOAD_PAGE")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(
            activity: Activity?,
            route: ParsedRoute?,
            params: JsonObject?,
            isSameAppRoute: Boolean
    ): Intent? {
        return Intent(activity, ImageSearchProxyActivity_::class.java)
                .putExtra("mode", 1)
                .putExtra("imageSearchUri", params?.get("uri")?.asString ?: "")
                .putExtra("isImageSearchV2Flow", params?.get("isImageSearchV2Flow")?.asBoolean ?: false)
                .putExtra("rnInfo", params?.get("rnInfo")?.asString ?: "")
    }
}
