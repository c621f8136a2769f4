package com.dalveren.sz.mediasdk.export.bean

import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline

/**
 * What ExportTimelineBuilder builds for one export: the editor timeline, the media clip of each
 * media index, the first media clip (which decides the source size), that size, and the scale of
 * the source size over the edit-page render width that sticker transforms are multiplied by.
 */
class ExportTimeline {
    val timeline = SSPEditorTimeline()
    val mediaClipMap = HashMap<Int, SSPEditorClip>()
    var currentClip: SSPEditorClip? = null
    val size = IntArray(2)
    var scale = 1f
}
