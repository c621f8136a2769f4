/*
 * Reads the JSON tracking data attached to a media item and, when its pageType is "chat", reports
 * the message id, sender flag and duration as a "chat_window" event. processMedia also sends the
 * playback time through a StopVideoTracker, while processMediaWithResult hands the values to a
 * result listener. Both do nothing for items with no tracking data, malformed JSON, a missing
 * pageType or another page type.
 */
package com.dalveren.app.util

import com.google.gson.JsonParser
import com.dalveren.app.ui.image.MediaData
import com.dalveren.app.ui.image.StopVideoTracker

class MediaTrackingReporter : MediaProcessor {
    override fun processMedia(dataItem: MediaData, timeMs: Long?, action: MediaProcessor.MediaProcessListener) {
        try {
            if (dataItem.trackingData != null) {
                val dataTracking = JsonParser.parseString(dataItem.trackingData).asJsonObject
                // message_id and is_sender must be present; a missing key throws, the catch below
                // swallows it, and nothing is reported.
                val messageId = dataTracking.get("message_id").asLong
                val isSender = dataTracking.get("is_sender").asBoolean
                val videoLengthSec = dataItem.duration
                if (dataTracking.has("pageType")) {
                    when (dataTracking.get("pageType").asString) {
                        "chat" -> {
                            // For chat items the listener must be a StopVideoTracker; any other
                            // type throws here and is swallowed.
                            val stopVideoTracker = action as StopVideoTracker
                            // Milliseconds are truncated to whole seconds, so 2500 becomes 2, and
                            // a null time counts as 0.
                            stopVideoTracker.track("chat_window", messageId, isSender, videoLengthSec, ((timeMs ?: 0L) / 1000).toInt())
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun processMediaWithResult(dataItem: MediaData, action: MediaProcessor.MediaResultListener) {
        try {
            if (dataItem.trackingData != null) {
                val dataTracking = JsonParser.parseString(dataItem.trackingData).asJsonObject
                val messageId = dataTracking.get("message_id").asLong
                val isSender = dataTracking.get("is_sender").asBoolean
                val videoLengthSec = dataItem.duration
                if (dataTracking.has("pageType")) {
                    when (dataTracking.get("pageType").asString) {
                        "chat" -> {
                            action.onResult("chat_window", messageId, isSender, videoLengthSec)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
