/*
 * Turns analytics calls into EventInfo records, wraps each in a TrackingEvent2 tagged with
 * defaultPageId, and logs it through EventAction, which serializes it to JSON. logEvent records a
 * "view" that embeds the view context, logScreenEvent uses the caller's action name as the
 * operation, and logAction records a "click".
 */
package com.dalveren.pluginaccount.tracking

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2
import com.dalveren.pluginaccount.tracking.model.ViewCommon2
import com.dalveren.shopeetracker.utils.GsonUtils

open class DefaultTracker(
    private val defaultPageId: String,
    private val defaultPageType: String
) : AnalyticsTracker {

    override fun getUserId() = defaultPageId
    override fun getPageName() = defaultPageType

    override fun logEvent(pageType: String, viewCommon: ViewCommon2, data: JsonObject) {

        val info = EventInfo(
            pageType, "", "",
            "view", "", data.deepCopy().apply {
                add(
                    "view_common",
                    GsonUtils.gson.toJsonTree(viewCommon) ?: JsonNull.INSTANCE
                )
            }
        )

        val event = TrackingEvent2(defaultPageId, info)

        EventAction(event).log()
    }

    override fun logScreenEvent(
        actionName: String,
        targetType: String,
        pageSection: String,
        pageType: String,
        targetData: JsonObject
    ) {

        // schemaId keeps the builder's empty default here.
        val info = EventInfo.Builder().also {
            it.setTargetType(targetType)
            it.setPageSection(pageSection)
            it.setPageType(pageType)
        }.build(actionName, targetData)

        val event = TrackingEvent2(defaultPageId, info)

        EventAction(event).log()
    }

    override fun logAction(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String
    ) {

        val info = EventInfo(pageType, pageSection, targetType, "click", "", targetData)
        val event = TrackingEvent2(defaultPageId, info)

        EventAction(event).log()
    }

}
