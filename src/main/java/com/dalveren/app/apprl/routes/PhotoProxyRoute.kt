/*
 * Converts route data matching the regex path n/PHOTO_PROXY into an intent for
 * PhotoProxyActivity_. Gson parses the data into ImagePickerParams using a Type built once in the
 * companion object. Each non-null parameter is then copied to an extra; numbers are narrowed to
 * Int, and two nested objects are rebuilt as PhotoFrameInfo and IcCamera3Info.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.camera.IcCamera3Info
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.commonbase.apprl.routes.shared.ImagePickerParams
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.RegexPathMatcher
import java.lang.reflect.Type

class PhotoProxyRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return RegexPathMatcher("n/PHOTO_PROXY")
    }

    override fun getActivityClass(): Class<PhotoProxyActivity_>? {
        return PhotoProxyActivity_::class.java
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // Gson returns null for null data, so no intent is built in that case. This call has no
        // try or OrNull wrapper, so a parse exception propagates to the caller.
        val photoProxy = JsonConfig.gson.fromJson<ImagePickerParams>(data, photoProxyType)
        return photoProxy?.let { p ->
            // Only the parameters present in the route data are forwarded as extras
            Intent(activity, PhotoProxyActivity_::class.java).apply {
                p.useCamera?.let { putExtra("useCamera", it) }
                p.showPreview?.let { putExtra("showPreview", it) }
                // Numeric parameters are narrowed with toInt() before being put, so every numeric
                // extra in this intent is stored as an Int.
                p.cameraMode?.let { putExtra("cameraMode", it.toInt()) }
                p.applyCrop?.let { putExtra("applyCrop", it) }
                p.fromAlbum?.let { putExtra("fromAlbum", it) }
                p.galleryMode?.let { putExtra("galleryMode", it.toInt()) }
                p.fromInstagram?.let { putExtra("fromInstagram", it) }
                p.cropCamera?.let { putExtra("cropCamera", it) }
                p.ratioWidth?.let { putExtra("ratioWidth", it.toInt()) }
                p.ratioHeight?.let { putExtra("ratioHeight", it.toInt()) }
                p.maxImageCount?.let { putExtra("maxImageCount", it.toInt()) }
                p.maxVideoCount?.let { putExtra("maxVideoCount", it.toInt()) }
                p.uri?.let { putExtra("uri", it) }
                p.allowSpacing?.let { putExtra("allowSpacing", it) }
                p.allowEdit?.let { putExtra("allowEdit", it) }
                // Two keys use snake_case (harbor_activity, resource_id) rather than the field
                // names, so a reader must use these exact strings.
                p.harborActivity?.let { putExtra("harbor_activity", it.toInt()) }
                p.resourceId?.let { putExtra("resource_id", it.toInt()) }
                p.fullscreen?.let { putExtra("fullscreen", it) }
                p.filterCode?.let { putExtra("filterCode", it) }
                p.photoFrameInfo?.let {
                    // A new PhotoFrameInfo is built from frameUrl and frameStyle only; nothing
                    // else on the parsed frame object is forwarded.
                    putExtra("photoFrameInfo", PhotoFrameInfo(it.frameUrl, it.frameStyle))
                }
                p.preferMinImageSize?.let { putExtra("preferMinImageSize", it.toInt()) }
                p.disableGallerySelection?.let { putExtra("disableGallerySelection", it) }
                // cameraType is always copied. Tracking params are rebuilt as
                // IcCamera3Info.TrackingParams only when present, and a missing trackingParams
                // gives an IcCamera3Info with null tracking.
                p.icCamera3Info?.let { info ->
                    putExtra("icCamera3Info", IcCamera3Info(info.cameraType, info.trackingParams?.let { tp -> IcCamera3Info.TrackingParams(tp.trackingId, tp.trackingData) }))
                }
            }
        }
    }

    companion object {
        /**
         * Built once when the companion is initialized, then reused by every createIntent call.
         */
        private val photoProxyType: Type = object : TypeToken<ImagePickerParams>(){}.type
    }
}
