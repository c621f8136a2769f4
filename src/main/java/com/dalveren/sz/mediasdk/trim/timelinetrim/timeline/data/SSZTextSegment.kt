/*
 * Builds a segment tagged with the Text type from an id, bounds and clip start.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data

class SSZTextSegment(
    id: Long,
    left: Int,
    right: Int,
    text: String = "",
    clipStart: Int,
) : SSZSegment(id, left, right, SSZSegmentType.Text, clipStart)
