/*
 * Sends an impression for the video_play_thumbnail_expand section on the given page type, with
 * business id "1002", the sender flag, message id and the original duration as its extra data.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.image.tracking.ImageTracking
import com.dalveren.app.util.MediaProcessor
import com.dalveren.app.web.WebRegister
import com.dalveren.filepreview.toJsonObj

class VideoThumbnailImpressionTracker constructor(private val tracker: ImageTracking)
    : MediaProcessor.MediaResultListener {

    override fun onResult(pageType: String, messageId: Long, isSender: Boolean,
                          duration: Int) {
        val builder = Info.InfoBuilder.builder()
                .withPageSection("video_play_thumbnail_expand")
                .withPageType(pageType)

        val extraJsonObject = JsonObject()
        extraJsonObject.addProperty("business_id", "1002")

        extraJsonObject.addProperty("is_sender", isSender)
        extraJsonObject.addProperty("message_id", messageId)
        extraJsonObject.addProperty("video_original_duration", duration)

        // The single object is wrapped in ImpressionData and turned into one JSON object through
        // WebRegister.GSON, sent as a one-item list.
        tracker.biTracker.trackImpression(builder, listOf(WebRegister.GSON.toJsonObj(ImpressionData(listOf(extraJsonObject)))))
    }
}
