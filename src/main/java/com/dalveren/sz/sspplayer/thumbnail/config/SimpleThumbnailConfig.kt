package com.dalveren.sz.sspplayer.thumbnail.config

/**
 * A single range from startTime for duration; ThumbnailStarter hands it to SimpleRangeThumbnailGenerator.
 */
class SimpleThumbnailConfig constructor(builder: ThumbnailConfig2) : ThumbnailConfig(builder)
