package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * The camera frame a CameraDetectKit reuses for every frame it submits.
 */
class FrameInputData : BufferDetectParam()
