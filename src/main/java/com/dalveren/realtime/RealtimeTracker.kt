/*
 * Turns reporter calls into RealtimeEventBuilder objects and hands each one to sendEvent, which
 * logs it through EventLogger when the tracker is initialized and the event-type strategies allow
 * it. The fixed-argument view, click and event methods go through trackWithDefaults or
 * buildAndSend and leave every other builder field null. trackDataSource copies a whole
 * EventDataSource, and trackBody reads a loosely typed map. Every path ends in sendEvent, so
 * nothing is logged before initialization, and the UBT copy is produced only when the realtime log
 * itself is enabled.
 */
package com.dalveren.realtime

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.EventBuilder

class RealtimeTracker : RealtimeReporter {

    /**
     * Fixes the operation to view and passes no pub ids; trackEvent below does the same with a
     * caller-chosen operation.
     */
    override fun trackView(pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        trackWithDefaults("view", pageType, pageSection, targetType, data = data)
    }

    override fun trackClick(pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        trackWithDefaults("click", pageType, pageSection, targetType, data = data)
    }

    /**
     * Unlike trackClick, this forwards the given pub ids, while tracker id, position id and the
     * target extras stay null.
     */
    override fun trackClickWithIds(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        buildAndSend("click", pageType, pageSection, targetType,pub_id, pub_context_id, data)
    }

    override fun trackViewWithIds(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        buildAndSend("view", pageType, pageSection, targetType, pub_id, pub_context_id, data)
    }

    override fun trackEvent(operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        trackWithDefaults(operation, pageType, pageSection, targetType,data = data)
    }

    override fun trackWithIds(pub_id: String, pub_context_id: String, operation: String, pageType: String, pageSection: String, targetType: String, data: Map<String, Any>?) {
        buildAndSend(operation, pageType, pageSection, targetType,pub_id, pub_context_id, data)
    }

    /**
     * Sets tracker id, position id and the target property fields, which the other track methods
     * leave null; timestamp, domain, user agent and platform implementation stay null here.
     */
    override fun trackDataSource(source: EventDataSource) {
        sendEvent(RealtimeEventBuilder().apply {
            operation = source.operation
            pageSection = source.page_section
            pageType = source.page_type
            targetType = source.target_type
            data = source.data
            pubId = source.pub_id
            pubContextId = source.pub_context_id
            trackerId = source.tracker_id
            positionId = source.position_id
            targetProperty = source.target_property
            targetTypeExt = source.target_type_ext
            targetPropertyExt = source.target_property_ext
        })
    }

    /**
     * Fills the pub ids with null by default and otherwise only forwards to buildAndSend.
     */
    private fun trackWithDefaults(operation: String, pageType: String, pageSection: String, targetType: String, pubId: String ?= null, pubContextId: String ?= null, data: Map<String, Any>?) {
        buildAndSend(operation, pageType, pageSection, targetType, pubId, pubContextId, data)
    }

    /**
     * 真正调用上报的接口
     */
    fun sendEvent(builder: RealtimeEventBuilder) {
        // Events sent before initialization are dropped here, not queued.
        if (!ShopeeTracker.isInitialized()) return

        // event type 7 gates the realtime log, event type 6 additionally gates the UBT log
        val ECStrategy = EventTypeStrategyManager.dic[7] as EventTypeStrategy?
        if (ECStrategy != null && ECStrategy.enable == true){
            EventLogger.logRealtimeUserBehaviorBuilder(builder)
            val realTimeStrategy = EventTypeStrategyManager.dic[6] as EventTypeStrategy?
            if (realTimeStrategy != null && realTimeStrategy.enable == true) {
                // This is a field-by-field copy into the UBT builder, so a field added to
                // RealtimeEventBuilder is not carried over unless it is also copied here.
                val ubtEventBuilder = EventBuilder().apply {
                    operation = builder.operation
                    pageType = builder.pageType
                    pageSection = builder.pageSection
                    targetType = builder.targetType
                    data = builder.data

                    platformImplementation = builder.platformImplementation
                    domain = builder.domain
                    userAgent = builder.userAgent
                    pubId = builder.pubId
                    pubContextId = builder.pubContextId
                    eventTimestamp = builder.timestamp
                    trackerId = builder.trackerId
                    positionId = builder.positionId
                    targetProperty = builder.targetProperty
                    targetPropertyExt = builder.targetPropertyExt
                    targetTypeExt = builder.targetTypeExt
                }
                EventLogger.logUserBehaviorBuilder(ubtEventBuilder)
            }
        }
    }

    private fun buildAndSend(operation: String, pageType: String, pageSection: String, targetType: String, pubId: String?, pubContextId: String?,data: Map<String, Any>?) {
        // Only the five core fields and the pub ids are set, so tracker id is null and
        // RealtimeEvent derives its experiment key from operation, app id and the page fields.
        val builder = RealtimeEventBuilder(operation, pageSection = pageSection, pageType = pageType, targetType =  targetType, data = data)
        builder.apply {
            this.pubId = pubId;
            this.pubContextId = pubContextId;
        }
        sendEvent(builder)
    }

    override fun trackBody(body: Map<String, Any?>) {
        // A missing, non-string or empty operation drops the whole body without logging.
        val operation = body["operation"] as? String
        if (operation.isNullOrEmpty()) return

        val pageType = body["page_type"] as? String
        val targetType = body["target_type"] as? String
        val pageSection = body["page_section"] as? String
        @Suppress("UNCHECKED_CAST")
        val data = body["data"] as? Map<String, Any>

        val pubId = body["pub_id"] as? String
        val pubContextId = body["pub_context_id"] as? String
        // Accepting any Number lets doubles such as 12.0 through; a value like 12.9 is truncated
        // to 12 by toLong.
        val trackerId = (body["tracker_id"] as? Number)?.toLong()
        val positionId = body["position_id"] as? String
        @Suppress("UNCHECKED_CAST")
        val targetProperty = body["target_property"] as? Map<String, Any>
        val targetTypeExt = body["target_type_ext"] as? String
        @Suppress("UNCHECKED_CAST")
        val targetPropertyExt = body["target_property_ext"] as? Map<String, Any>

        val domain = body["domain"] as? String
        val userAgent = body["user_agent"] as? String
        // 兼容 timestamp 和 event_timestamp 字段
        val timestamp = (body["timestamp"] as? Number)?.toLong() ?: (body["event_timestamp"] as? Number)?.toLong()
        // 兼容 platform_implementation 和 source 字段
        val platformImplementation = body["platform_implementation"] as? String ?: body["source"] as? String

        // platformImplementation falls back to android when neither platform_implementation nor
        // source holds a string.
        val builder = RealtimeEventBuilder(
            operation = operation,
            pageSection = pageSection,
            pageType = pageType,
            targetType = targetType,
            data = data,
            platformImplementation = platformImplementation ?: "android",
            domain = domain,
            userAgent = userAgent,
            pubId = pubId,
            pubContextId = pubContextId,
            timestamp = timestamp,
            trackerId = trackerId,
            positionId = positionId,
            targetProperty = targetProperty,
            targetTypeExt = targetTypeExt,
            targetPropertyExt = targetPropertyExt
        )

        sendEvent(builder)
    }
}
