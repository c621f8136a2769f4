/*
 * Requests thumbnails across one time range built from the config's startTime and duration, with
 * nothing set up in prepare.
 */
package com.dalveren.sz.sspplayer.thumbnail.generator

import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspplayer.thumbnail.config.RangeThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig

class RangeThumbnailGenerator: ThumbnailGenerator() {

    override fun generate(
        cfg: ThumbnailConfig,
        callback: SSPEditorThumbnailGeneratorCallback?
    ) {
        val timeRange = SSPEditorTimeRange(cfg.startTime, cfg.duration)
        // If `generator` is null, the request is skipped and no callback ever arrives.
        generator?.asynGenerateThumbnail(timeRange, callback)
    }

    override fun prepare(config: ThumbnailConfig) {
        // This check ends prepare either way, because no setup follows it.
        if (config !is RangeThumbnailConfig) return

    }


}
