/*
 * Hands a media-browser request to the image browser screen and reports the outcome through a
 * callback. open stores the callback, checks the request, converts each entry into SDK media data
 * and then into the screen's own media list, publishes that list through the static
 * ImageBrowserView.mediaList field, and starts ImageBrowserActivity_ with request code 81. When
 * that activity finishes, onActivityResult reads the final index, playback state, position and
 * mute flag and sends a response with code 0, or routes a non-OK result to reportError. open must
 * run first, since the callback field it sets is what both paths report to.
 */
package com.dalveren.app.util.mediabrowser

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.mediabrowser.MediaBrowserHandler
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.ImageBrowserView
import com.dalveren.react.sdk.bridge.protocol.MediaData

class MediaBrowserLauncher : MediaBrowserHandler {
    /**
     * Holds the callback from the latest open call; a later open replaces it, so only the most
     * recent request receives a result.
     */
    var callback: MediaBrowserCallback? = null

    override fun open(
        activity: Activity,
        data: MediaBrowserRequest,
        callback: MediaBrowserCallback?
    ) {
        // Stored before validation so that the error responses below can already reach the caller.
        this.callback = callback

        if (!data.hasMedia()) {
            reportError(ERROR_MEDIA_LIST_IS_EMPTY)
            return
        }

        // Checked only after hasMedia, so a missing list reports the empty error rather than the
        // invalid one.
        if (!data.isValidMediaList()) {
            reportError(ERROR_MEDIA_LIST_IS_NOT_VALID)
            return
        }

        val sdkMediaList = ArrayList<MediaData>()
        // The non-null assertion relies on hasMedia having passed above. Video entries keep image
        // URL, media URL, curTime and tracking data as text (empty string when absent); every
        // other entry becomes image-only data.
        data.mediaList!!.forEach {
            if (it.isVideoType) {
                sdkMediaList.add(
                    MediaData.newVideoData(
                        it.imageUrl, it.mediaUrl, 0, it.curTime,
                        it.trackingData?.toString() ?: ""
                    )
                )
            } else {
                sdkMediaList.add(MediaData.newImageData(it.imageUrl))
            }
        }
        val rawMediaList: MutableList<com.dalveren.app.ui.image.MediaData> =
            com.dalveren.app.ui.image.MediaData.newListFromSdkMediaDataList(sdkMediaList)
        // The list goes through this static field rather than the intent, so it has to be assigned
        // before the activity is started.
        ImageBrowserView.mediaList = rawMediaList
        val intent = Intent(activity, ImageBrowserActivity_::class.java).apply {
            putExtra("currentIndex", data.currentIndex)
            putExtra("isMuted", data.muted)
        }
        // Request code 81 must match the check in onActivityResult, or the result is ignored.
        activity.startActivityForResult(
            intent, 81, null
        )
    }

    /**
     * Error responses carry code 1, with the index and playback fields set to null. The
     * empty-list, invalid-list and unknown codes each produce a response.
     */
    fun reportError(code: Int) {
        when (code) {
            ERROR_MEDIA_LIST_IS_EMPTY -> {
                callback?.onResult((MediaBrowserResponse(
                    null, null, null, null,
                    1,
                    "mediaList is empty"
                )))
            }
            ERROR_MEDIA_LIST_IS_NOT_VALID -> {
                callback?.onResult((MediaBrowserResponse(
                    null, null, null, null,
                    1,
                    "Please using correct type(0 is for images, 1 is for videos)"
                )))
            }
            ERROR_UNKNOWN -> {
                callback?.onResult((MediaBrowserResponse(
                    null, null, null, null,
                    1,
                    "unknown error"
                )))
            }
        }
    }

    override fun onActivityResult(activity: Activity?, rq: Int, rs: Int, data: Intent?) {
        if (rq == 81) {
            if (rs == Activity.RESULT_OK) {
                // A RESULT_OK result must carry an intent; missing extras fall back to index 0,
                // not playing, time 0 and muted.
                val index = data!!.getIntExtra("index", 0)
                val isPlaying = data.getBooleanExtra("isPlaying", false)
                val curTime = data.getIntExtra("curTime", 0)
                val isMuted = data.getBooleanExtra("isMuted", true)
                callback?.onResult(
                    MediaBrowserResponse(
                        index, isPlaying, curTime, isMuted, 0, ""
                    )
                )
            } else {
                // Cancellation or any other non-OK result code is reported as the unknown error.
                reportError(ERROR_UNKNOWN)
            }
        }
    }

    companion object {
        /**
         * These values only select the message inside reportError; they are never sent to the
         * caller.
         */
        const val ERROR_MEDIA_LIST_IS_EMPTY = 0
        const val ERROR_MEDIA_LIST_IS_NOT_VALID = 1
        const val ERROR_UNKNOWN = 2
    }
}
