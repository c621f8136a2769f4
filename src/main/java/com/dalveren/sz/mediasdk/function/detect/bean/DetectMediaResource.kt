package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * What a detect task looks at. The kit picks the task by the subclass: an image, a video, a
 * camera frame or a decoded frame.
 */
abstract class DetectMediaResource
