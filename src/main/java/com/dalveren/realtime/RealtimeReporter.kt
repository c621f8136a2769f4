package com.dalveren.realtime

import com.dalveren.shopeetracker.model.EventDataSource

/**
 * Reports user actions as realtime tracking events.
 */
interface RealtimeReporter {
    fun trackView(pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackClick(pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackClickWithIds(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackViewWithIds(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackEvent(operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackWithIds(pub_id: String, pub_context_id: String, operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?)

    fun trackDataSource(source: EventDataSource)

    fun trackBody(body: Map<String, Any?>)
}
