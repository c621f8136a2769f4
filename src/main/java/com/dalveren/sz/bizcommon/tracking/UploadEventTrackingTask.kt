/*
 * When invoked, this task builds and sends one tracking event. It looks up the JSON object stored
 * under key in the loader's asset JSON and maps it to an UploadEventEntity with Gson. Its fields
 * and the caller's data go into a TrackingInfo. The resulting TrackingEvent goes to the registry's
 * tracking module.
 */
package com.dalveren.sz.bizcommon.tracking

import com.google.gson.JsonObject
import com.dalveren.sdk.isNullOrEmpty
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sz.bizcommon.logger.AppLogger

class UploadEventTrackingTask(
    private val provider: AssetJsonLoader,
    private val key: String?,
    private val data: JsonObject
) : () -> Unit {

    override fun invoke() {
        // The entity starts as empty strings, so a null or empty key, a missing entry or a parse
        // failure still sends an event with blank fields.
        var eventEntity: UploadEventEntity = UploadEventEntity("", "", "", "", "")

        if (!key.isNullOrEmpty()) {
            try {
                val dataStr = provider.json.getJSONObject(key).toString()
                eventEntity = provider.gson.fromJson(dataStr, UploadEventEntity::class.java)
            } catch (e: Exception) {
                e.message
            }
        }

        val trackingInfo = TrackingEvent.TrackingInfo.Builder()
            .operation(eventEntity.operation)
            .data(data)
            .pageSection(eventEntity.page_section)
            .pageType(eventEntity.page_type)
            .targetType(eventEntity.target_type)
            .build()

        val loggingEvent = TrackingEvent.Builder()
            .info(trackingInfo)
            .type("v3")
            .source("android")
            .timestamp(System.currentTimeMillis())
            .build()

        AppLogger.e("DataTrackingManager", eventEntity.toString())
        // moduleRegistry must be set before invoke runs, or the !! throws.
        moduleRegistry!!.trackingModule.logTrackingEvent(loggingEvent)
    }
}
