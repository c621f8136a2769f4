package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * An image file to detect; index is its position among the job's media.
 */
class ImageMediaResource(val mediaPath: String, val index: Int) : DetectMediaResource()
