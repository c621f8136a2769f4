package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * A frame handed in by a player or editor rather than the camera.
 */
class FrameMediaResource : DetectMediaResource()
