package com.dalveren.sz.sspplayer.thumbnail.config

/**
 * A range from startTime for duration; ThumbnailStarter hands it to RangeThumbnailGenerator.
 */
class RangeThumbnailConfig constructor(builder: ThumbnailConfig2) : ThumbnailConfig(builder)
