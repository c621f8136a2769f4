/*
 * Sends a click with target "back" in section video_play_thumbnail_expand for the given page type,
 * carrying business id "1002", the sender flag, message id and the video's original duration.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.ui.image.tracking.ImageTracking
import com.dalveren.app.util.MediaProcessor

class BackVideoTracker constructor(private val tracker: ImageTracking) : MediaProcessor.MediaResultListener {

    override fun onResult(pageType: String, messageId: Long, isSender: Boolean, duration: Int) {
        val object1 = JsonObject()
        object1.addProperty("business_id", "1002")
        object1.addProperty("is_sender", isSender)
        object1.addProperty("message_id", messageId)
        object1.addProperty("video_original_duration", duration)
        tracker.biTracker.trackClick("back", "video_play_thumbnail_expand", object1, pageType)
    }
}
