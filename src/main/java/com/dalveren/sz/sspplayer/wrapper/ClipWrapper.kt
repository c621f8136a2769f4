package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline

/**
 * Handles one kind of clip on the editor timeline (video, bgm, voice-over, sticker ...): which
 * clips are of its kind, whether a clip may be replaced by a new path, and how a clip is set up
 * from the player's configuration.
 */
interface ClipWrapper {
    fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip>

    fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean

    fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline)
}
