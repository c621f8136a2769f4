/*
 * Holds mutable page-view data: the current and previous event id and page type, optional
 * parameters, a mapped type and a URL, plus start and stay times that both default to 0.
 */
package com.dalveren.autotracker.model

data class PageInfo2(
        var eventId: String,
        var lastEventId: String,
        var pageType: String,
        var lastPageType: String,
        var paramString: String? = null,
        var mappedPageType: String? = null,
        var startTime: Long = 0,
        var stayTime: Long = 0,
        var url:String? = null
) {
    /**
     * Replaces the data-class default so the printed label reads PageInfo, not PageInfo2; fields
     * are listed in constructor order.
     */
    override fun toString(): String {
        return "PageInfo(eventId=$eventId, lastEventId=$lastEventId, " +
                "pageType=$pageType, lastPageType=$lastPageType, paramString=$paramString, " +
                "mappedPageType=$mappedPageType, startTime=$startTime, stayTime=$stayTime, url=$url)"
    }
}
