package com.dalveren.react.modules.scratchview

/** Told how a scratch card is scratched: the first stroke, the cleared ratio after each stroke, and the end. */
interface ScratchCardListener {
    fun onScratchStarted()

    fun onScratchProgressChanged(progress: Float)

    fun onScratchDone()
}
