package com.dalveren.cronet.lib.metrics

/**
 * What one Cronet request measured; it rides along as the request's annotation and is reported
 * as JSON to the log listeners when the request finishes.
 */
class NetWorkMetrics {
    var requestURL: String = ""
    /** 1 when the app was in the foreground at the request. */
    var appStatus: Int = 0
    var queueStartTime: Long = 0
    var totalTime: Long = 0
    /** 1 on success, 0 on failure or cancel. */
    var receiveResult: Int = 0
    var errorCode: Int = 0
    var errorMessage: String = ""
    var statusCode: Int = 0
    var redirectCount: Int = 0
    var secureConnection: Int = 0
    var networkProtocolName: String = ""
    var resourceType: String = ""
    val responseHeader: MutableMap<String, String> = HashMap()
}
