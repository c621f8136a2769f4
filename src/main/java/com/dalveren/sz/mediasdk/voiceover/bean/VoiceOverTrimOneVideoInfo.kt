package com.dalveren.sz.mediasdk.voiceover.bean

/**
 * 配音裁剪单个视频的信息
 */
data class VoiceOverTrimOneVideoInfo(val filePath: String, val pictureType: String?, val clipLeftTime: Long, val width: Int, val height: Int, val showCompleteThumb: Boolean = false)
