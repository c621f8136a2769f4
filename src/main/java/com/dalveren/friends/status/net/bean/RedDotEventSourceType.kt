package com.dalveren.friends.status.net.bean

/**
 * What triggered a refresh of the friends' status red dot; value is sent as the red-dot query's
 * event_source.
 */
enum class RedDotEventSourceType(val value: Int) {
    ColdStart(1),
    WarmStart(2),
    NextPrepare(3)
}
