package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * A camera frame; frameData is overwritten for each frame and is the detect input.
 */
class CameraMediaResource(val frameData: FrameInputData) : DetectData(frameData)
