/*
 * Parses a JSON auto-track record when run and turns it into a page-view record passed to
 * AutoTracker tagged "h5", linking each page to the previous one through the event id and page
 * type held in AutoTrackConfig. Records without an auto view id are dropped.
 */
package com.dalveren.autotracker

import com.dalveren.autotracker.model.AutoTrackRecord
import com.dalveren.autotracker.model.PageInfo2
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import java.util.UUID

internal class AutoTrackTask(val json: String) : Runnable {

    override fun run() {
        try {
            val trackRecord = GsonUtils.gson.fromJson(json, AutoTrackRecord::class.java)
            if (trackRecord.info.autoViewId.isNullOrEmpty()) {
                return
            }

            // A null or non-Map data value throws here, and the catch below only logs it.
            val eventMap = trackRecord.info.data as Map<*, *>
            val paramMap = eventMap["auto_pv_common"] as Map<*, *>?

            val eventId = UUID.randomUUID().toString() + trackRecord.timestamp
            val pageInfo2 = PageInfo2(
                    eventId,
                    AutoTrackConfig.lastEventId,
                    trackRecord.info.autoViewId,
                    AutoTrackConfig.lastPageType)

            // Updated only after pageInfo2 has captured the previous values, so the next record
            // links back to this one.
            AutoTrackConfig.lastPageType = trackRecord.info.autoViewId
            AutoTrackConfig.lastEventId = eventId

            pageInfo2.paramString = paramMap?.get("param_string") as String?
            val startTime = paramMap?.get("start_time") as Long?
            if (startTime != null) {
                pageInfo2.startTime = startTime
            }
            pageInfo2.url = paramMap?.get("auto_url") as String?

            AutoTracker.track(pageInfo2, "h5")
        } catch (e: Exception) {
            Logger.debug("AutoTrackAgent", e.message)
        }
    }
}
