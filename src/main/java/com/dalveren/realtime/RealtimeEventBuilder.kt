/*
 * Mutable holder of realtime event fields. Callers fill it through constructor arguments or apply
 * blocks, and RealtimeEvent reads each value once when it is constructed, so later changes don't
 * reach that event. operation defaults to an empty string; trackBody drops empty operations before
 * building, while the other paths pass operation through as given.
 */
package com.dalveren.realtime

class RealtimeEventBuilder(
    var operation: String = "",
    var pageSection: String? = null,
    var pageType: String? = null,
    var targetType: String? = null,
    var data: Map<String, Any>? = null,
    private var reserved: String? = null,
    var platformImplementation: String? = null,
    var domain: String? = null,
    var userAgent: String? = null,
    var pubId: String? = null,
    var pubContextId: String? = null,
    var timestamp: Long? = null,
    var trackerId:Long?= null,
    var positionId: String? = null,
    var targetProperty:Map<String, Any>? = null,
    var targetTypeExt:String? = null,
    var targetPropertyExt:Map<String, Any>?= null
)
