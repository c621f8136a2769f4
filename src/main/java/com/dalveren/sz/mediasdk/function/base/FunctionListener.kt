package com.dalveren.sz.mediasdk.function.base

/**
 * Hears how a function's preparation (model or resource download and load) goes: progress from 0
 * to 1, then one completion code (0 ready, 1 cancelled, -1 no usable default, -3 other error; see
 * BaseFunction.isReady).
 */
interface FunctionListener {

    fun onProgressUpdate(progress: Float)

    fun onCompleted(errCode: Int)
}
