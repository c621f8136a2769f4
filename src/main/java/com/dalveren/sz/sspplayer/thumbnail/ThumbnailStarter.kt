/*
 * Starts a thumbnail job from a config. It picks a generator subclass by the config's runtime
 * type, lets it prepare, copies the config's settings onto its editor generator, and then requests
 * generation with a ThumbnailGeneratorCallback that wraps the caller's callback.
 */
package com.dalveren.sz.sspplayer.thumbnail

import com.dalveren.sz.sspplayer.thumbnail.config.RangeThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.SimpleThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.generator.RangeThumbnailGenerator
import com.dalveren.sz.sspplayer.thumbnail.generator.SimpleRangeThumbnailGenerator
import com.dalveren.sz.sspplayer.thumbnail.generator.ThumbnailGenerator
import com.dalveren.sz.sspplayer.thumbnail.generator.TimestampThumbnailGenerator

object ThumbnailStarter {

    @JvmStatic
    fun startThumbnail(
        thumbnailConfig: ThumbnailConfig,
        callback: ThumbnailCallback?) {

        // The first matching type wins. Any other config, including a plain ThumbnailConfig, gets
        // the timestamp generator, which ignores configs that are not TimelineThumbnailConfig, so
        // the value is never actually null.
        val thumbnailGenerator: ThumbnailGenerator? =
            if (thumbnailConfig is SimpleThumbnailConfig) {
                SimpleRangeThumbnailGenerator()
            } else if (thumbnailConfig is RangeThumbnailConfig) {
                RangeThumbnailGenerator()
            } else {
                TimestampThumbnailGenerator()
            }

        // prepare must run before the setters because the timestamp generator only creates
        // `generator` inside prepare. If it stays null, every setter and the request are skipped
        // silently and the callback never fires.
        thumbnailGenerator?.prepare(thumbnailConfig)
        thumbnailGenerator?.let {
            it.generator?.setFlags(thumbnailConfig.flags)
            it.generator?.setInterval(thumbnailConfig.interval)
            it.generator?.setTolerance(thumbnailConfig.tolerance)
            it.generator?.setMaximumHeight(thumbnailConfig.maximumHeight)
            it.generator?.setMaximumWidth(thumbnailConfig.maximumWidth)
            it.generator?.setRenderSize(thumbnailConfig.renderWidth, thumbnailConfig.renderHeight)
            it.generator?.setBlackDetectionConfig(thumbnailConfig.blackDetectionConfig)
            it.generator?.enableCrossPlatform(thumbnailConfig.crossPlatform)
        }
        // The wrapper is given the generator itself as well as the caller's callback.
        thumbnailGenerator?.generate(
            thumbnailConfig, ThumbnailGeneratorCallback(thumbnailGenerator, callback)
        )
    }

}
