package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

/** A clip wrapper whose clips are drawn over the video: gives their current render info, or null. */
interface RenderWrapper {
    fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo?
}
