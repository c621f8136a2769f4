/*
 * Builds an editor generator from a TimelineThumbnailConfig's timeline, or else from its non-empty
 * path, then requests thumbnails at the config's timestamps. prepare has to run first because it
 * creates `generator`. Any other config type is ignored by both methods.
 */
package com.dalveren.sz.sspplayer.thumbnail.generator

import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig

class TimestampThumbnailGenerator: ThumbnailGenerator() {

    override fun generate(
        cfg: ThumbnailConfig,
        callback: SSPEditorThumbnailGeneratorCallback?
    ) {
        if (cfg !is TimelineThumbnailConfig) return
        val timestamps = cfg.timestamps
        if (timestamps != null) {
            val length = timestamps.size
            for (index in 0 until length) {
                val timestamp = timestamps[index]
                // The shift is made in the config's own array. For example, [0.0, 1.0, 2.0]
                // becomes [0.0, 1.03, 2.03], and calling generate again with the same config
                // shifts those entries once more.
                if (index > 0) {
                    // 除第一个外的时间点都往后偏移 0.03
                    timestamps[index] += 0.03
                }
            }
            // This passes the same array that was just shifted, which is still non-null.
            generator?.asynGenerateThumbnail(cfg.timestamps!!, callback)
        }
    }

    override fun prepare(config: ThumbnailConfig) {
        if (config !is TimelineThumbnailConfig) return
        // 优先用时间线创建生成器，否则用非空路径创建
        if (config.timeline != null) {
            // When neither a timeline nor a non-empty path is present, `generator` keeps its
            // earlier value, and generate does nothing if that value is null.
            generator = SSPEditorThumbnailGenerator(config.timeline!!)
        } else {
            config.path?.let { if (it.isNotEmpty()) generator = SSPEditorThumbnailGenerator(it) }
        }
    }

}
