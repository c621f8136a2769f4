/*
 * Implements AnalyticsTracker with log methods that ignore all their arguments and record nothing.
 * The getters only echo the constructor strings, which default to empty, so it can stand in
 * wherever a tracker is required.
 */
package com.dalveren.pluginaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.model.ViewCommon2

class NoOpTracker(
    private val defaultPageId: String = "",
    private val defaultPageType: String = ""
) : AnalyticsTracker {

    override fun getUserId() = defaultPageId
    override fun getPageName() = defaultPageType

    override fun logEvent(pageType: String, viewCommon: ViewCommon2, data: JsonObject) {
        // no-op
    }

    override fun logScreenEvent(
        actionName: String,
        targetType: String,
        pageSection: String,
        pageType: String,
        targetData: JsonObject
    ) {
        // no-op

    }

    override fun logAction(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String
    ) {
        // no-op
    }
}
