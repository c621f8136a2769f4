package com.dalveren.feeds.mediapick.data

import com.dalveren.addon.common.Jsonable

/**
 * One compressed file of a pick, as the RN page gets it: the compressed file's uri, its cover
 * (never null, "" when there is none) and the video duration (0 for an image).
 */
class PickResultFile : Jsonable() {
    @JvmField var uri: String? = null
    @JvmField var cover: String = ""
    @JvmField var duration: Long = 0
}
