/*
 * Builds a segment tagged with the Video type from an id, bounds and clip start.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data

class SSZVideoSegment(
    id: Long,
    left: Int,
    right: Int,
    path: String,
    clipStart: Int
) : SSZSegment(id, left, right, SSZSegmentType.Video, clipStart)
