/*
 * Immutable record of the media item a detection result came from: its type code, path, index, a
 * frame sequence number and whether it was the last.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

data class DetectMediaResource2(val mediaType: Int,
                                val mediaPath: String,
                                val index: Int,
                                val stamp: Int = 0,
                                val isFinish: Boolean = true) {

    override fun toString(): String =
            "SSZMediaResource(mediaType=$mediaType, mediaPath=$mediaPath, index=$index, stamp=$stamp, isFinish=$isFinish)"
}
