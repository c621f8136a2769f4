/*
 * Adds the sources that TimestampThumbnailGenerator reads: a timeline, a file path and a timestamp
 * array, taken from the same builder after the base fields.
 */
package com.dalveren.sz.sspplayer.thumbnail.config

import com.dalveren.sz.sspeditor.SSPEditorTimeline

class TimelineThumbnailConfig constructor(builder: ThumbnailConfig2) :
    ThumbnailConfig(builder) {

    var timeline: SSPEditorTimeline? = null
    var path: String? = null
    var timestamps: DoubleArray? = null

    init {
        timeline = builder.timeline
        path = builder.path
        // The array is shared with the builder, and generation later shifts its entries in place.
        timestamps = builder.timestamps
    }
}
