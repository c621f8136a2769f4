package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data

/**
 * What a timeline segment shows: a video clip or a text.
 */
enum class SSZSegmentType {
    Video,
    Text
}
