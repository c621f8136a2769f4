/*
 * Mutable record of one FPS report, holding frame-rate averages and extremes, their drawing-rate
 * counterparts, refresh rate, lag totals, and text fields for the page tag, ranges, dropped frames
 * and UI stack.
 */
package com.dalveren.luban.module.fps.data

@Suppress("LongParameterList")
data class FpsInfo(
    val eventType: Int = 1005
) {
    /**
     * Properties declared in the class body are excluded from the data-class equals, hashCode and
     * copy, so two FpsInfo objects with the same eventType compare equal regardless of these
     * values.
     */
    var avgFps = 0.0
    var minFps = 0.0
    var maxFps = 0.0
    var avgDrawingFps = 0.0
    var minDrawingFps = 0.0
    var maxDrawingFps = 0.0

    var refreshRate = 0.0
    var lagDuration = 0.0
    var lagCount = 0.0

    var pageTag: String? = null

    var fpsRange: String? = null

    var fpsDrawingRange: String? = null

    var dropFrames: String? = null

    var uiStack: String? = null

    override fun toString() =
        "${"""
 FpsInfo(eventType=$eventType,
 avgFps=$avgFps,
 minFps=$minFps,
 maxFps=$maxFps,
 avgDrawingFps=$avgDrawingFps,
 minDrawingFps=$minDrawingFps,
 maxDrawingFps=$maxDrawingFps,
 refreshRate=$refreshRate,
 lagDuration=$lagDuration,
 lagCount=$lagCount,
 pageTag=$pageTag,
 fpsRange=$fpsRange,
 fpsDrawingRange=$fpsDrawingRange,
 dropFrames=$dropFrames,
 uiStack=$uiStack)"""}"
}
