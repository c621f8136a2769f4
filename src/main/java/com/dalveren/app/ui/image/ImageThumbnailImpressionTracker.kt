/*
 * Sends an impression for the image_thumbnail_expand section on the given page type, using the
 * tracker taken from the owner presenter's trackingHelper at each call. The extra data holds
 * business id "1002", the sender flag and message id; the duration argument is not added.
 */
package com.dalveren.app.ui.image

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.util.MediaProcessor
import com.dalveren.app.web.WebRegister
import com.dalveren.filepreview.toJsonObj

class ImageThumbnailImpressionTracker constructor(private val owner: ImageBrowserPresenter) : MediaProcessor.MediaResultListener {

    override fun onResult(pageType: String, messageId: Long,
                          isSender: Boolean, duration: Int?) {
        val tracker = owner.trackingHelper
        val builder = Info.InfoBuilder.builder()
                .withPageSection("image_thumbnail_expand")
                .withPageType(pageType)

        val extraJsonObject = JsonObject()
        extraJsonObject.addProperty("business_id", "1002")

        extraJsonObject.addProperty("is_sender", isSender)
        extraJsonObject.addProperty("message_id", messageId)

        // The single object is wrapped in ImpressionData and converted through WebRegister.GSON
        // into one JSON object, sent as a one-item list.
        tracker.biTracker.trackImpression(builder, listOf(WebRegister.GSON.toJsonObj(ImpressionData(listOf(extraJsonObject)))))
    }
}
