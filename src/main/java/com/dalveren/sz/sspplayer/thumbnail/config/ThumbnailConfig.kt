/*
 * Holds the thumbnail settings read from a ThumbnailConfig2 builder, which ThumbnailStarter copies
 * onto the editor generator.
 */
package com.dalveren.sz.sspplayer.thumbnail.config

import com.dalveren.sz.sspeditor.SSPEditorThumbnailBlackDetectionConfig

open class ThumbnailConfig constructor(builder: ThumbnailConfig2) {

    var maximumWidth: Int = 60
    var maximumHeight: Int = 60
    var interval: Double = 2.0
    var tolerance: Int = 3
    var blackDetectionConfig: SSPEditorThumbnailBlackDetectionConfig? = null

    var startTime: Double
    var duration: Double

    var flags: Int = 1
    var crossPlatform: Boolean
    var renderWidth: Int = 720
    var renderHeight: Int = 1280

    /**
     * Every field default above is overwritten here, so only the builder's values take effect.
     */
    init {
        blackDetectionConfig = builder.blackDetectionConfig
        interval = builder.intervalSeconds
        maximumHeight = builder.thumbHeight
        maximumWidth = builder.thumbWidth
        // tolerance is always forced to 0, overriding the default of 3; the builder is not
        // consulted.
        tolerance = 0
        startTime = builder.startTime
        duration = builder.duration
        flags = builder.flags
        // The render size comes from the builder's maxWidth and maxHeight, while the thumbnail
        // limits come from thumbWidth and thumbHeight.
        renderWidth = builder.maxWidth
        renderHeight = builder.maxHeight
        crossPlatform = builder.crossPlatform
    }
}
