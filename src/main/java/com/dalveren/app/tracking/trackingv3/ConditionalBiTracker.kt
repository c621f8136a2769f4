/*
 * Wraps a BiTrackerV3 and forwards each overridden tracking call to the wrapped instance only when
 * enabled is true. Otherwise the call is silently dropped. enabled is a val, so the choice is
 * fixed when the wrapper is built. Any BiTrackerV3 method not overridden here runs the
 * superclass's own code on this object, not on the wrapped tracker.
 */
package com.dalveren.app.tracking.trackingv3

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * The superclass is built from the wrapped tracker's sourceId and isDebugMode, so inherited state
 * matches the wrapped tracker's.
 */
class ConditionalBiTracker(val biTrackerV3: BiTrackerV3, val enabled: Boolean) :
    BiTrackerV3(biTrackerV3.sourceId, biTrackerV3.isDebugMode) {

    override fun trackAction(actionName: String, targetData: JsonObject) {
        if (enabled) biTrackerV3.trackAction(actionName, targetData)
    }

    /**
     * The builder is handed over as is, so the wrapped tracker receives the caller's instance.
     */
    override fun trackActionWithBuilder(
        actionName: String,
        builder: Info.InfoBuilder,
        targetData: JsonObject
    ) {
        if (enabled) {
            biTrackerV3.trackActionWithBuilder(actionName, builder, targetData)
        }
    }

    override fun trackPageAction(pageType: String, actionName: String, targetData: JsonObject) {
        if (enabled) {
            biTrackerV3.trackPageAction(pageType, actionName, targetData)
        }
    }

    override fun trackTargetAction(
        actionName: String,
        targetType: String,
        pageSection: String,
        targetData: JsonObject
    ) {
        if (enabled) {
            biTrackerV3.trackTargetAction(actionName, targetType, pageSection, targetData)
        }
    }

    override fun trackTarget(targetType: String, targetData: JsonObject) {
        if (enabled) biTrackerV3.trackTarget(targetType, targetData)
    }

    override fun trackTargetWithPage(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String
    ) {
        if (enabled) {
            biTrackerV3.trackTargetWithPage(targetType, pageSection, targetData, pageType)
        }
    }

    override fun trackInfo(infoBuilder: Info.InfoBuilder) {
        if (enabled) biTrackerV3.trackInfo(infoBuilder)
    }

    /**
     * A null list is forwarded unchanged, so handling null is left to the wrapped tracker.
     */
    override fun trackInfoWithList(infoBuilder: Info.InfoBuilder, data: List<JsonObject>?) {
        if (enabled) biTrackerV3.trackInfoWithList(infoBuilder, data)
    }

    override fun trackPageTarget(pageType: String, targetType: String) {
        if (enabled) {
            biTrackerV3.trackPageTarget(pageType, targetType)
        }
    }

    override fun trackTargetList(targetType: String, pageSection: String, data: List<JsonObject>?) {
        if (enabled) biTrackerV3.trackTargetList(targetType, pageSection, data)
    }

    /**
     * A null data object is passed through unchanged.
     */
    override fun trackView(viewCommon: ViewCommon, data: JsonObject?) {
        if (enabled) biTrackerV3.trackView(viewCommon, data)
    }

    /**
     * Like every override here, this forwards its arguments in the same order and returns nothing.
     */
    override fun trackPageView(pageType: String, viewCommon: ViewCommon, dataJson: JsonObject?) {
        if (enabled) {
            biTrackerV3.trackPageView(pageType, viewCommon, dataJson)
        }
    }
}
