package com.dalveren.app.tracking.trackingv3

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.google.gson.JsonObject

/**
 * A page's v3 tracker: clicks, impressions, views and named actions of the page [pageType], each
 * handed to the tracking library as one user action.
 */
open class BiTracker @JvmOverloads constructor(
    @JvmField val pageType: String = "",
    @JvmField val appSession: String = ""
) {

    protected open fun send(info: Info) {
        UserActionV3.create(TrackingEvent(info)).log()
    }

    private fun builder(pageType: String?, pageSection: String?, targetType: String?): Info.InfoBuilder =
        Info.InfoBuilder()
            .withPageType(if (pageType.isNullOrEmpty()) this.pageType else pageType)
            .withPageSection(pageSection)
            .withTargetType(targetType)

    /** A click on [targetType] in [pageSection] of [pageType] (this tracker's page when null). */
    @JvmOverloads
    open fun trackClick(targetType: String, pageSection: String, data: JsonObject?, pageType: String? = null) {
        send(Info.click(builder(pageType, pageSection, targetType), data ?: EMPTY_DATA))
    }

    /** A click on [targetType] of this tracker's page. */
    open fun trackClick(targetType: String, data: JsonObject?) {
        trackClick(targetType, "", data)
    }

    @JvmOverloads
    open fun trackSectionClick(targetType: String, pageSection: String = "", params: JsonObject? = null, pageType: String? = null) {
        trackClick(targetType, pageSection, params, pageType)
    }

    /** An impression of [targetType] of this tracker's page. */
    open fun track(targetType: String, data: JsonObject?) {
        send(Info.impression(builder(null, "", targetType), listOf(data ?: EMPTY_DATA)))
    }

    /** An impression of [targetType] in [pageSection], as seen from [source] (the page type). */
    open fun track(pageSection: String, targetType: String, data: JsonObject?, source: String?) {
        send(Info.impression(builder(source, pageSection, targetType), listOf(data ?: EMPTY_DATA)))
    }

    /** A view of the page [viewName] with its common view fields. */
    open fun track(viewName: String, viewCommon: ViewCommon, data: JsonObject?) {
        send(Info.view(builder(viewName, "", ""), viewCommon, data))
    }

    open fun trackView(pageType: String, viewCommon: ViewCommon, data: JsonObject?) {
        track(pageType, viewCommon, data)
    }

    /** Impressions of the objects in [viewedObjects], as [builder] names them. */
    open fun trackImpression(builder: Info.InfoBuilder, viewedObjects: List<JsonObject> = emptyList()) {
        send(Info.impression(builder, viewedObjects))
    }

    open fun trackPageView(builder: Info.InfoBuilder, data: List<JsonObject>) {
        send(Info.impression(if (pageType.isNotEmpty()) builder.withPageType(pageType) else builder, data))
    }

    /**
     * The named action [action] on [targetType]; [data] is its section data and [last] the page
     * type (a String) or, without a section, the action's data (a JsonObject).
     */
    open fun trackAction(action: String, targetType: String, data: Any?, last: Any?) {
        val page = last as? String
        val payload = (last as? JsonObject) ?: (data as? JsonObject) ?: EMPTY_DATA
        val section = data as? String
        send(Info.action(action, builder(page, section, targetType), payload))
    }

    /** The named action [action] as [info] names it, with [data] as its data. */
    open fun trackAction(action: String, info: Info.InfoBuilder, data: Any?) {
        send(Info.action(action, info, data ?: EMPTY_DATA))
    }

    /** Impressions of [viewedObjects], as [info] names them. */
    open fun track(info: Info.InfoBuilder, viewedObjects: List<JsonObject>) {
        trackImpression(info, viewedObjects)
    }

    /** Impressions of [targetType] in [pageSection] of this tracker's page, one per object of [data]. */
    open fun on(targetType: String, pageSection: String, data: List<JsonObject>?) {
        send(Info.impression(builder(null, pageSection, targetType), data ?: listOf(EMPTY_DATA)))
    }

    /** The named action [name] of this tracker's page. */
    open fun trackEvent(name: String, data: JsonObject?) {
        send(Info.action(name, builder(null, "", ""), data ?: EMPTY_DATA))
    }

    /** The named action [name] in [pageSection] of this tracker's page. */
    open fun trackEvent(name: String, pageSection: String, data: JsonObject?) {
        send(Info.action(name, builder(null, pageSection, ""), data ?: EMPTY_DATA))
    }

    /** An event that [info] describes fully, with [data] as its data. */
    open fun trackInfo(info: Info.InfoBuilder, data: Map<String, Any?>) {
        send(info.withData(data).build())
    }

    companion object {
        /** Data for events that carry none. */
        @JvmField
        val EMPTY_DATA = JsonObject()

        /** The feed's section of the home page, as impression data. */
        @JvmField
        val feedPageSection: JsonObject = pageSectionOf(0)

        /** The section at [location] of a page, as impression data. */
        @JvmStatic
        fun pageSectionOf(location: Int): JsonObject = JsonObject().apply { addProperty("location", location) }

        /** Names the target [targetType] in [pageSection] of [pageType]. */
        @JvmStatic
        fun targetKey(pageType: String, targetType: String, pageSection: String): Info.InfoBuilder =
            Info.InfoBuilder().withPageType(pageType).withTargetType(targetType).withPageSection(pageSection)

        @JvmStatic
        fun buildItemData(itemId: Long, shopId: Long): JsonObject = JsonObject().apply {
            addProperty("itemid", itemId)
            addProperty("shopid", shopId)
        }

        /** Data with the position [location] of the tracked object. */
        @JvmStatic
        fun buildData(location: Int): JsonObject = pageSectionOf(location)
    }
}
