package com.dalveren.luban.common.frames

/** Told of each frame that the Choreographer draws, with its time in ns. */
interface FrameCallbackListener {

    fun onFrame(frameTimeNanos: Long)
}
