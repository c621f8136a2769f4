/*
 * Serializable holder for one video's path, file size, dimensions, duration, trim state and
 * background music, plus two open maps for extra data that travels with it. Effect entries are
 * keyed by strings such as the companion constants.
 */
package com.dalveren.sz.mediasdk.data

import java.io.Serializable

class SSZMediaVideoInfo : Serializable {

    var path: String? = null
    var originalFileSize = 0
    var videoWidth = 0
    var videoHeight = 0
    var duration: Long = 0
    var isHasTrimmered = false
    var trimmerDuration: Long = 0
    var musicInfo: MusicInfo? = null
    var musicType = 0
    var fromSource: String? = null

    /**
     * LinkedHashMap keeps entries in insertion order, so toString prints them in the order they
     * were added.
     */
    val effectMaps: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Values are restricted to Serializable so this map can be serialized along with the object.
     */
    var passBizMap: HashMap<String, Serializable> = HashMap()

    /**
     * Prints every field except fromSource.
     */
    override fun toString(): String {
        return "SSZMediaVideoInfo(path=$path, originalFileSize=$originalFileSize, videoWidth=$videoWidth, videoHeight=$videoHeight, duration=$duration, isHasTrimmered=$isHasTrimmered, trimmerDuration=$trimmerDuration, musicInfo=$musicInfo, musicType=$musicType, effectMaps=$effectMaps, passBizMap=$passBizMap)"
    }

    companion object {
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_ID = "key_camera_magic_id"
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_SCORE = "key_camera_magic_score"
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_GAME_INFO = "key_camera_magic_game_info"
    }
}
