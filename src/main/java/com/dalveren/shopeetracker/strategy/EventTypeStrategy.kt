package com.dalveren.shopeetracker.strategy

/**
 * How one event type is sent: off until the server config enables it; uploaded once threshold
 * events are cached, and every interval seconds.
 */
class EventTypeStrategy(var threshold: Int, var interval: Int) {
    var enable: Boolean = false
    var defaultInterval: Int = interval
    var shouldUpload: Boolean = true
    /** Bytes of cached events of this type kept at most. */
    var maxDataSize: Int = 5 * 1024 * 1024
    /** Bytes one event may have. */
    var singleMaxDataSize: Int = 64 * 1024
    var sendCount: Int = 50
    var defaultSendCount: Int = 50
}
