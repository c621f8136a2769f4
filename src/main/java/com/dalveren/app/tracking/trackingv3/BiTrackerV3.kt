package com.dalveren.app.tracking.trackingv3

import android.util.Log
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * A v3 tracker for the source (page type) [sourceId]: actions, clicks on targets, impressions and
 * views, each handed to the tracking library as one user action. In debug mode each event is also
 * written to the log.
 */
open class BiTrackerV3(val sourceId: String, val isDebugMode: Boolean) {

    protected open fun send(info: Info) {
        if (isDebugMode) {
            Log.d("BiTrackerV3", "${info.pageType}/${info.pageSection}/${info.targetType} ${info.operation}")
        }
        UserActionV3.create(TrackingEvent(info)).log()
    }

    private fun builder(pageType: String?, pageSection: String?, targetType: String?): Info.InfoBuilder =
        Info.InfoBuilder()
            .withPageType(if (pageType.isNullOrEmpty()) sourceId else pageType)
            .withPageSection(pageSection)
            .withTargetType(targetType)

    /** The named action [actionName] on this tracker's page. */
    open fun trackAction(actionName: String, targetData: JsonObject) {
        send(Info.action(actionName, builder(null, "", ""), targetData))
    }

    /** The named action [actionName] on what [builder] names. */
    open fun trackActionWithBuilder(actionName: String, builder: Info.InfoBuilder, targetData: JsonObject) {
        send(Info.action(actionName, builder, targetData))
    }

    /** The named action [actionName] on the page [pageType]. */
    open fun trackPageAction(pageType: String, actionName: String, targetData: JsonObject) {
        send(Info.action(actionName, builder(pageType, "", ""), targetData))
    }

    /** The named action [actionName] on [targetType] in [pageSection] of this tracker's page. */
    open fun trackTargetAction(actionName: String, targetType: String, pageSection: String, targetData: JsonObject) {
        send(Info.action(actionName, builder(null, pageSection, targetType), targetData))
    }

    /** A click on [targetType] of this tracker's page. */
    open fun trackTarget(targetType: String, targetData: JsonObject) {
        send(Info.click(builder(null, "", targetType), targetData))
    }

    /** A click on [targetType] in [pageSection] of [pageType]. */
    open fun trackTargetWithPage(targetType: String, pageSection: String, targetData: JsonObject, pageType: String) {
        send(Info.click(builder(pageType, pageSection, targetType), targetData))
    }

    /** An event that [infoBuilder] describes fully. */
    open fun trackInfo(infoBuilder: Info.InfoBuilder) {
        send(infoBuilder.build())
    }

    /** Impressions of the objects in [data], as [infoBuilder] names them. */
    open fun trackInfoWithList(infoBuilder: Info.InfoBuilder, data: List<JsonObject>?) {
        send(Info.impression(infoBuilder, data ?: emptyList()))
    }

    /** A click on [targetType] of [pageType], without data. */
    open fun trackPageTarget(pageType: String, targetType: String) {
        send(Info.click(builder(pageType, "", targetType), JsonObject()))
    }

    /** Impressions of [targetType] in [pageSection] of this tracker's page, one per object of [data]. */
    open fun trackTargetList(targetType: String, pageSection: String, data: List<JsonObject>?) {
        send(Info.impression(builder(null, pageSection, targetType), data ?: emptyList()))
    }

    /** A view of this tracker's page. */
    open fun trackView(viewCommon: ViewCommon, data: JsonObject?) {
        send(Info.view(builder(null, "", ""), viewCommon, data))
    }

    /** A view of the page [pageType]. */
    open fun trackPageView(pageType: String, viewCommon: ViewCommon, dataJson: JsonObject?) {
        send(Info.view(builder(pageType, "", ""), viewCommon, dataJson))
    }
}
