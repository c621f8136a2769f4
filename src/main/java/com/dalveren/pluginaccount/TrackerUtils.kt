package com.dalveren.pluginaccount

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.AnalyticsTracker

/**
 * Logs a click on targetType of the given page, as [AnalyticsTracker.logAction] does, with the
 * page section left empty unless given.
 */
fun AnalyticsTracker.logAction(
    targetType: String,
    extra: JsonObject = JsonObject(),
    page: String = pageName,
    pageSection: String = ""
) {
    logAction(targetType, pageSection, extra, page)
}

/**
 * Logs an impression of targetType on the tracker's page, with extraAttr as its data.
 */
fun AnalyticsTracker.trackEvent(
    targetType: String,
    extraAttr: JsonObject = JsonObject(),
    pageSection: String = ""
) {
    logScreenEvent("impression", targetType, pageSection, pageName, extraAttr)
}
