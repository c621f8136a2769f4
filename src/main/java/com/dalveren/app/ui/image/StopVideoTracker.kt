/*
 * Sends a click with target "stop_video" in section video_play_thumbnail_expand for the given page
 * type. Unlike the result-listener trackers, it reports both the original duration and the
 * duration at stop, plus business id "1002", the sender flag and message id.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.ui.image.tracking.ImageTracking
import com.dalveren.app.util.MediaProcessor

class StopVideoTracker constructor(private val tracker: ImageTracking) : MediaProcessor.MediaProcessListener {

    override fun track(pageType: String, messageId: Long, isSender: Boolean,
                       originalDuration: Int, duration: Int) {
        val object1 = JsonObject()
        object1.addProperty("business_id", "1002")
        object1.addProperty("is_sender", isSender)
        object1.addProperty("message_id", messageId)
        object1.addProperty("video_original_duration", originalDuration)
        object1.addProperty("video_stop_duration", duration)
        tracker.biTracker.trackClick("stop_video", "video_play_thumbnail_expand", object1, pageType)
    }
}
