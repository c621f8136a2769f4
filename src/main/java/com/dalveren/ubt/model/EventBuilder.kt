/*
 * Mutable holder for event fields that a caller sets before passing it to the UbtEvent
 * constructor. That constructor reads each property once, so changing the builder afterwards does
 * not affect an event that has already been built.
 */
package com.dalveren.ubt.model

public class EventBuilder
constructor(
        operation: String = "",
        pageSection: String? = null,
        pageType: String? = null,
        targetType: String? = null,
        data: Map<String, Any>? = null,
        usageId: Int = 0
) {

    public var operation: String = operation

    public var pageType: String? = pageType

    public var pageSection: String? = pageSection

    public var targetType: String? = targetType

    public var data: Map<String, Any>? = data

    public var autoViewId: String? = null

    // A null or empty value becomes "android" in UbtEvent; civId and lastCivId likewise fall back
    // to the AutoTrackConfig defaults.
    public var platformImplementation: String? = null

    public var civId: String? = null

    public var lastCivId: String? = null

    public var domain: String? = null

    public var userAgent: String? = null

    public var usageId: Int = usageId

    // If left null, the event is stamped with System.currentTimeMillis() when it is built.
    public var eventTimestamp: Long? = null

    public var pubId: String? = null

    public var pubContextId: String? = null

    public var trackerId: Long? = null

    public var positionId: String? = null

    public var targetProperty: Map<String, Any>? = null

    public var targetTypeExt: String? = null

    public var targetPropertyExt: Map<String, Any>? = null
}
