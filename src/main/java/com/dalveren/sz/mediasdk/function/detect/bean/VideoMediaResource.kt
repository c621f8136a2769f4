package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * A video file whose frames are detected; index is its position among the job's media.
 */
class VideoMediaResource(val videoPath: String, val index: Int) : DetectMediaResource()
