/*
 * Sends an "action_finish_video" action whose info has target type video_end, section
 * video_play_thumbnail_expand and the given page type. Its extra data holds business id "1002",
 * the sender flag, message id and the original video duration.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.image.tracking.ImageTracking
import com.dalveren.app.util.MediaProcessor

class FinishVideoTracker constructor(private val tracker: ImageTracking) : MediaProcessor.MediaResultListener {

    override fun onResult(pageType: String, messageId: Long, isSender: Boolean, duration: Int) {
        val builder = Info.InfoBuilder.builder()
                .withTargetType("video_end")
                .withPageSection("video_play_thumbnail_expand")
                .withPageType(pageType)

        val object1 = JsonObject()
        object1.addProperty("business_id", "1002")
        object1.addProperty("is_sender", isSender)
        object1.addProperty("message_id", messageId)
        object1.addProperty("video_original_duration", duration)

        tracker.biTracker.trackAction("action_finish_video", builder, object1)
    }
}
