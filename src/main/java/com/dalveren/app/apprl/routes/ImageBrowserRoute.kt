/*
 * Opens the image browser in single mode on one image whose path comes from the params.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class ImageBrowserRoute : CommonServiceRoute() {
    override fun getActivityClass(): Class<ImageBrowserActivity_> {
        return ImageBrowserActivity_::class.java
    }

    override fun createIntent(
        activity: Activity?,
        route: ParsedRoute?,
        params: JsonObject?,
        isSameAppRoute: Boolean
    ): Intent? {
        // A capacity of 1 matches the single image added, and the ArrayList goes into the intent
        // as a Serializable extra.
        val mediaDataList = ArrayList<MediaData>(1)
        // A missing path or null params give an empty string, and the list still gets its one
        // entry.
        val path = params?.get("path")?.asString ?: ""
        mediaDataList.add(MediaData.newImageData(path))
        return Intent(activity, ImageBrowserActivity_::class.java)
            .putExtra("mediaList", mediaDataList)
            .putExtra("singleMode", true)
    }

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("IMAGE_BROWSER_PAGE")
    }
}
